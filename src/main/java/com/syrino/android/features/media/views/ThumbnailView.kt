/*
 * A compound thumbnail view made of an image, an icon and an icon background. Its methods set the
 * corner shape, load the image from a URL or a resource, choose and position the icon, and show or
 * hide parts. The view keeps no state of its own except iconSize, which passes straight to the
 * icon view.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.databinding.ThumbnailViewLayoutBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible

class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The initial 0 is stored directly in the backing field without running the setter, so
     * binding, which is declared later, is not touched during construction.
     */
    var iconSize: Int = 0
        set(value) {
            binding.thumbIcon.setIconSize(value)
            field = value
        }

    private val binding = ThumbnailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The same shape model is applied to both the image and the icon background, so their corners
     * always match.
     */
    fun setRounding(radius: CornerRadius) {
        val shapeAppearanceModel = radius.buildShapeAppearanceModel(context)
        binding.imageView.setShapeAppearanceModel(shapeAppearanceModel)
        binding.thumbIconBackground.setShapeAppearanceModel(shapeAppearanceModel)
    }

    fun removeRounding() {
        // A zero-dp radius gives square corners, reusing the normal rounding path.
        setRounding(CornerRadius.singleRes(R.dimen.pixel_0dp))
    }

    /**
     * When no placeholder is given, the white rectangle drawable is used as the default image.
     */
    fun loadThumbnail(
        url: String,
        @DrawableRes defaultImage: Int = R.drawable.white_rectangle,
    ) {
        binding.imageView.load(
            url,
            defaultImage,
        )
    }

    fun setImageResource(@DrawableRes drawable: Int) {
        binding.imageView.setImageResource(drawable)
    }

    fun setShadowDrawable(@DrawableRes resId: Int) {
        binding.thumbIconBackground.setBackgroundResource(resId)
    }

    fun togglePlayIcon(show: Boolean) {
        // Each call resets the icon to the play drawable, replacing any icon set through
        // setCustomIcon.
        binding.thumbIcon.setImageResource(R.drawable.play_button_40)
        toggleIcon(show)
    }

    /**
     * Only the drawable changes here; whether the icon is shown is still controlled by toggleIcon.
     */
    fun setCustomIcon(@DrawableRes drawable: Int) {
        binding.thumbIcon.apply {
            setImageResource(drawable)
        }
    }

    fun setIconGravity(gravity: Int) {
        binding.thumbIcon.setLayoutParamsGravity(gravity)
    }

    fun toggleIcon(show: Boolean) {
        binding.thumbIcon.visible(show)
    }

    fun toggleThumbIconBackground(show: Boolean) {
        binding.thumbIconBackground.visible(show)
    }

    /**
     * This changes visibility of the same thumbIconBackground view that toggleThumbIconBackground
     * does.
     */
    fun toggleShadowLayer(show: Boolean) {
        binding.thumbIconBackground.visible(show)
    }

    /**
     * The filter is applied to the main image only, not to the icon or its background.
     */
    fun setColorFilter(@ColorInt color: Int) {
        binding.imageView.setColorFilter(color)
    }
}
