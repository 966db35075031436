/*
 * Shows an optional leading avatar, then a separator icon, then a StackedAvatarView, in one
 * vertically centered horizontal row. The layout, spacing, mirroring and count properties pass
 * straight through to the inner stack. The size property also resizes the leading avatar and the
 * separator. Callers either load the leading avatar directly or let setAvatars/setAvatarUrls take
 * the first list entry as the leader. The hasLeadingAvatar flag is shared state: each
 * loadLeadingAvatar overload sets it from whether its input is usable, and the separator's
 * visibility follows that flag together with whether avatars are present.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import org.apache.commons.lang3.StringUtils

class PrefixedStackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The setter is renamed for the JVM because the setSize function below would otherwise clash
     * with the generated setter signature; Java callers use setSize, and Kotlin callers assign the
     * property.
     */
    @set:JvmName("assignSize")
    var size
        get() = avatarStack.size
        set(value) {
            avatarStack.size = value
            // The leading avatar takes the same resolved dimension as the stacked avatars, and the
            // separator takes 40% of it, truncated by toInt; a 50px size gives a 20px separator
            // and 33px gives 13px.
            leadingAvatar.layoutParams.height = resolveDimen(size)
            leadingAvatar.layoutParams.width = resolveDimen(size)
            separatorIcon.layoutParams.width = (resolveDimen(size) * .4f).toInt()
            separatorIcon.layoutParams.height = (resolveDimen(size) * .4f).toInt()
        }
    @set:JvmName("assignLayout")
    var layout
        get() = avatarStack.layout
        set(value) {
            avatarStack.layout = value
        }
    @set:JvmName("assignSpacing")
    var spacing
        get() = avatarStack.spacing
        set(value) {
            avatarStack.spacing = value
        }
    var mirrorLayout
        get() = avatarStack.mirrorLayout
        set(value) {
            avatarStack.mirrorLayout = value
        }
    var maxItemCount
        get() = avatarStack.maxItemCount
        set(value) {
            avatarStack.maxItemCount = value
        }
    var originalAvatarCount
        get() = avatarStack.originalAvatarCount
        set(value) {
            avatarStack.originalAvatarCount = value
        }
    /**
     * Set only by the loadLeadingAvatar overloads and clearLeadingAvatar, and read to decide
     * whether the separator may show.
     */
    private var hasLeadingAvatar = false
    private val leadingAvatar = AsyncCircularImageView(context)
    private val separatorIcon = ImageView(context)
    private val avatarStack = StackedAvatarView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        setPadding(0, 0, 0, 0)
        // addView without params gives each child LinearLayout's default layout params, which the
        // size setter later mutates; the order of these calls fixes the left-to-right order of
        // leader, separator and stack.
        addView(leadingAvatar)
        addView(separatorIcon)
        addView(avatarStack)

        // Leader and separator both start hidden, so a fresh view shows only the stack until a
        // leading avatar is loaded.
        leadingAvatar.apply {
            visible(false)
            setImageResource(R.drawable.placeholder)
            setPadding(0, 0, 0, 0)
        }

        separatorIcon.apply {
            visible(false)
            setImageResource(R.drawable.add_24)
            setPadding(0, 0, 0, 0)

            setMarginsRes(
                R.dimen.pixel_3dp,
                R.dimen.pixel_neg_1dp,
                R.dimen.pixel_3dp,
                R.dimen.pixel_neg_1dp
            )
        }

        avatarStack.apply {
            setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Hides the leader and separator without touching the stack, and hides the separator even when
     * the stack has avatars.
     */
    fun clearLeadingAvatar() {
        hasLeadingAvatar = false
        leadingAvatar.gone()
        separatorIcon.gone()
    }

    fun loadLeadingAvatar(avatarItem: AvatarItem) {
        // Dispatches on the concrete item type to the matching overload; any other AvatarItem
        // subtype is ignored, leaving hasLeadingAvatar and the views unchanged.
        when (avatarItem) {
            is AvatarUrlItem -> loadLeadingAvatar(avatarItem.avatarUrl)
            is AvatarDrawableResItem -> loadLeadingAvatar(
                avatarItem.avatarDrawableRes,
                avatarItem.tintColor
            )
            is AvatarBitmapItem -> loadLeadingAvatar(avatarItem.avatarBitmap)
            else -> {}
        }
    }

    /**
     * With firstAvatarIsLeading, the head of the list becomes the leader and the rest are stacked,
     * so [a, b, c] loads a and stacks [b, c]; without it the whole list is stacked and any earlier
     * leader stays.
     */
    fun setAvatarUrls(avatars: List<String>, firstAvatarIsLeading: Boolean = false) {
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())
            avatarStack.setAvatarUrls(avatars.drop(1))
        } else {
            avatarStack.setAvatarUrls(avatars)
        }

        // Runs after the leader load so it sees the flag that load just set, and it checks the
        // full list passed in, not the list the stack received.
        if (hasLeadingAvatar && avatars.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    /**
     * Same split as setAvatarUrls but for typed items, so the leader may come from a URL, a
     * drawable or a bitmap.
     */
    fun setAvatars(avatars: List<AvatarItem>, firstAvatarIsLeading: Boolean = false) {
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())
            avatarStack.setAvatars(avatars.drop(1))
        } else {
            avatarStack.setAvatars(avatars)
        }

        if (hasLeadingAvatar && avatars.isNotEmpty()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    fun loadLeadingAvatar(url: String) {
        // A blank URL, meaning empty or whitespace only, clears the flag and hides the leader
        // instead of loading.
        hasLeadingAvatar = !StringUtils.isBlank(url)
        leadingAvatar.visible(hasLeadingAvatar)

        if (hasLeadingAvatar) leadingAvatar.load(url)

        // The separator is changed only when the stack already has avatars; otherwise its
        // visibility is left as it was.
        if (avatarStack.hasAvatars()) separatorIcon.visible(hasLeadingAvatar)
    }

    fun loadLeadingAvatar(@DrawableRes drawableRes: Int, tint: MNColor = MNColor.EMPTY) {
        // An invalid resource id hides the leader; tint is applied only when non-empty, so the
        // default MNColor.EMPTY leaves the image untinted by this call.
        hasLeadingAvatar = drawableRes.isValidResourceId()
        leadingAvatar.visible(hasLeadingAvatar)

        if (hasLeadingAvatar) {
            leadingAvatar.setImageResource(drawableRes)

            if (tint.isNotEmpty()) {
                leadingAvatar.paintColor(tint)
            }
        }

        if (avatarStack.hasAvatars()) separatorIcon.visible(hasLeadingAvatar)
    }

    fun loadLeadingAvatar(bitmap: Bitmap) {
        // A bitmap that BitmapUtil.isSafeToUse rejects hides the leader instead of being shown.
        hasLeadingAvatar = BitmapUtil.isSafeToUse(bitmap)
        leadingAvatar.visible(hasLeadingAvatar)

        if (hasLeadingAvatar) leadingAvatar.setImageBitmap(bitmap)

        if (avatarStack.hasAvatars()) separatorIcon.visible(hasLeadingAvatar)
    }

    /**
     * Appends to the stack only; the leader and the separator are not re-evaluated.
     */
    fun addAvatar(avatarUrl: String, borderStyle: Int = 0) {
        avatarStack.addAvatar(avatarUrl, borderStyle)
    }

//region INTERFACE
    fun setSeparatorIconColor(@ColorInt color: Int) {
        separatorIcon.paintColor(color)
    }
//endregion

    fun setSize(size: Int) { this.size = size }

    fun setSpacing(spacing: Int) { this.spacing = spacing }

    fun setLayout(layout: Int) { this.layout = layout }
}
