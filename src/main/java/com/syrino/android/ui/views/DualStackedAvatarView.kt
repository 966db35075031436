/*
 * Overlaps two 32dp circular avatars, a faded left one and a right one raised above it.
 * setLeftImageUrl shows or hides the left avatar and then re-runs styleAvatar on the right one.
 * styleAvatar shifts the right avatar, gives it a backing colour and raises it only while the left
 * avatar is visible. setRightImageUrl only loads the right image.
 */
package com.syrino.android.ui.views

import androidx.annotation.DimenRes
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper
import org.apache.commons.lang3.StringUtils

class DualStackedAvatarView : FrameLayout {

    val leftImage: AsyncCircularImageView
    val rightImage: AsyncCircularImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        leftImage = AsyncCircularImageView(context).apply {
            val size = resolveDimen(LEFT_IMAGE_SIZE_RES)
            layoutParams = LayoutParams(size, size).apply { this.gravity = Gravity.CENTER_VERTICAL }
            // The left avatar draws at 40% opacity.
            alpha = 0.4f
        }

        rightImage = AsyncCircularImageView(context).apply {
            val size = resolveDimen(RIGHT_IMAGE_SIZE_RES)
            layoutParams = LayoutParams(size, size)
            // Runs during construction before either view is added; leftImage already exists here,
            // so its visibility decides the initial margin.
            styleAvatar(this, layoutParams as LayoutParams)
            // Set after styleAvatar, so the right avatar starts 2dp above the left one whatever
            // styleAvatar chose.
            elevation = leftImage.elevation + resolveDimen(R.dimen.pixel_2dp)
        }

        addView(leftImage)
        addView(rightImage)
    }

    private fun styleAvatar(view:AsyncCircularImageView, params: LayoutParams) {
        val showLeftImage = ViewHelper.isViewVisible(leftImage)
        // Half the left size: 32dp gives 16dp, so the right avatar covers the left one's right
        // half. When the left avatar is hidden, the right one sits flush at 0.
        params.leftMargin = if (showLeftImage) {
            val leftSize = resolveDimen(LEFT_IMAGE_SIZE_RES)
            leftSize / 2
        } else {
            0
        }
        view.setCircleBackgroundColor(
            resolveColor(
                if (showLeftImage) {
                    // A white backing shows behind the circle while it overlaps; when it stands
                    // alone the backing is transparent.
                    R.color.white
                }else {
                    R.color.transparent
                }
            )
        )

        view.setElevation(
            if (showLeftImage) {
                leftImage.elevation + resolveDimen(R.dimen.pixel_2dp)
            }else {
                0f
            }
        )
    }

    fun setLeftImageUrl(leftImageUrl: String) {
        // A blank URL (empty or whitespace only) hides the left avatar instead of loading it.
        if (StringUtils.isBlank(leftImageUrl)) {
            leftImage.visible(false)
        } else {
            leftImage.visible(true)
            leftImage.load(leftImageUrl)
        }
        // Re-run so the right avatar's margin, backing and elevation match the left avatar's new
        // visibility.
        styleAvatar(view = rightImage, params = rightImage.layoutParams as LayoutParams)
    }

    fun setRightImageUrl(rightImageUrl: String) {
        rightImage.load(rightImageUrl)
    }


    companion object {
        @DimenRes private val LEFT_IMAGE_SIZE_RES = R.dimen.pixel_32dp
        @DimenRes private val RIGHT_IMAGE_SIZE_RES = R.dimen.pixel_32dp
    }
}
