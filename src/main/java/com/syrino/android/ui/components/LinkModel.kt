/*
 * Holds the display state of a link row: a left slot showing either a drawable icon or an avatar
 * URL, a title and subtitle with line limits and subtitle alignment, an optional right icon, and
 * click callbacks for both icons. Every setter returns the same instance, so calls chain. The left
 * icon and the avatar exclude each other: setting one clears the other, and the has* queries tell
 * a renderer which slots to draw. Clearing an icon also resets its tint to the shared default
 * grey.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class LinkModel : BaseComponentModel<LinkModel>()
{
    var disableAvatarCircleTransformation = false

    @DrawableRes
    var leftIconResId = 0
        private set

    var paintLeftIcon = true

    /**
     * Starts at the shared default color, and resetLeftIconColor and clearLeftIcon restore it. It
     * stays publicly settable so callers can tint a single row.
     */
    var leftIconColor: MNColor = defaultColor

    var paintRightIcon = true

    var rightIconColor: MNColor = defaultColor

    /**
     * An empty string means no avatar. hasLeftAvatar uses isBlank, so a whitespace-only URL also
     * counts as none.
     */
    var leftAvatarUrl = ""
        private set
    var title = MNString.EMPTY
        private set
    var titleMaxLines = 3
        private set
    var subtitle = MNString.EMPTY
        private set
    var subtitleMaxLines = 1
        private set
    /**
     * The IntDef annotation lets lint check that assignments use the BOTTOM or RIGHT constants.
     * The default places the subtitle below the title.
     */
    @SubtitleAlignment
    var subtitleAlignment = SubtitleAlignment.BOTTOM
    var rightIconResId = 0
        private set
    var leftIconClickListener : MNConsumer<LinkModel>? = null
    var rightIconClickListener : MNConsumer<LinkModel>? = null
    var hasMinHeight = true
        private set

    /**
     * setSpinnerAlignmentStyle can only produce 0 or 2; 2 is the default.
     */
    var spinnerAlignment: Int = 2
        private set

    var avatarSize = AvatarSize.SIZE_24
        private set

    /**
     * These are source-retained IntDefs, so they give lint checks on plain Int fields and
     * parameters and create no runtime type.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SubtitleAlignment.BOTTOM, SubtitleAlignment.RIGHT,)
    annotation class SubtitleAlignment
    {
        companion object
        {
            const val BOTTOM = 0
            const val RIGHT = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(AvatarSize.SIZE_16, AvatarSize.SIZE_24)
    annotation class AvatarSize
    {
        companion object
        {
            const val SIZE_16 = 0
            const val SIZE_24 = 1
        }
    }

    //region Public API
    fun clearLeftIcon(): LinkModel
    {
        // An id of 0 marks the slot as empty, following the Android convention that 0 is never a
        // valid resource id.
        leftIconResId = 0
        return resetLeftIconColor()
    }

    fun clearRightIcon(): LinkModel
    {
        rightIconResId = 0
        return resetRightIconColor()
    }

    fun setLeftAvatarUrl(url: String): LinkModel
    {
        leftAvatarUrl = url
        // Zeroing the icon id keeps the left slot to one source, so after this call the avatar is
        // what gets shown.
        leftIconResId = 0
        return this
    }

    fun setLeftIconArrowTipBackward(): LinkModel
    {
        return setLeftIconResId(R.drawable.arrow_tip_back)
    }

    fun setLeftIconChevronBack(): LinkModel
    {
        return setLeftIconResId(R.drawable.chevron_back_24)
    }

    fun setLeftIconLink(): LinkModel
    {
        return setLeftIconResId(R.drawable.link_24)
    }

    fun setLeftIconLocation(): LinkModel
    {
        return setLeftIconResId(R.drawable.location_fill_16)
    }

    fun setLeftIconPerson(): LinkModel
    {
        return setLeftIconResId(R.drawable.person_circle_16)
    }

    fun setLeftIconResId(@DrawableRes resId: Int): LinkModel
    {
        leftIconResId = resId
        // This mirrors setLeftAvatarUrl: choosing a drawable drops any avatar URL, so at most one
        // of hasLeftIcon and hasLeftAvatar is driven by the latest setter.
        leftAvatarUrl = ""
        return this
    }

    fun setLeftIconSettings(): LinkModel
    {
        return setLeftIconResId(R.drawable.settings_16)
    }

    fun setRightIconArrowTipForward(): LinkModel
    {
        return setRightIconResId(R.drawable.arrow_tip_forward)
    }

    fun setRightIconChevronForward(): LinkModel
    {
        return setRightIconResId(R.drawable.chevron_forward_16)
    }

    fun setRightIconResId(@DrawableRes resId: Int): LinkModel
    {
        rightIconResId = resId
        // Unlike clearRightIcon, this keeps the current rightIconColor.
        return this
    }

    fun setSubtitle(subtitle: MNString): LinkModel
    {
        this.subtitle = subtitle
        return this
    }

    fun setHasMinHeight(enabled: Boolean = true): LinkModel
    {
        hasMinHeight = enabled
        return this
    }

    fun setTitle(title: MNString): LinkModel
    {
        this.title = title
        return this
    }

    fun setSubtitle(subtitle: String): LinkModel
    {
        // Each title and subtitle overload wraps its input in an MNString. The String, MNString
        // and resource-id forms all end in the same field.
        this.subtitle = MNString.fromString(subtitle)
        return this
    }

    fun setTitle(title: String): LinkModel
    {
        this.title = MNString.fromString(title)
        return this
    }

    fun setSubtitle(@StringRes stringId: Int): LinkModel
    {
        subtitle = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(@StringRes stringId: Int): LinkModel
    {
        title = MNString.fromStringRes(stringId)
        return this
    }

    fun clearSubtitle() : LinkModel {
        subtitle = MNString.EMPTY
        return this
    }

    fun hasLeftAvatar(): Boolean
    {
        // Checks the URL only, not the icon id. The mutual clearing in the setters keeps the two
        // from both being set through this API.
        return !leftAvatarUrl.isBlank()
    }

    fun hasLeftIcon(): Boolean
    {
        return leftIconResId.isValidResourceId
    }

    fun hasRightIcon(): Boolean
    {
        return rightIconResId.isValidResourceId
    }

    fun hasSubtitle(): Boolean
    {
        return subtitle.isNotBlank()
    }

    fun hasTitle(): Boolean
    {
        return title.isNotBlank()
    }

    fun resetLeftIconColor() : LinkModel {
        leftIconColor = defaultColor
        return this
    }

    fun resetRightIconColor() : LinkModel {
        rightIconColor = defaultColor
        return this
    }

    fun setAvatarSize(@AvatarSize avatarSize: Int): LinkModel
    {
        this.avatarSize = avatarSize
        return this
    }

    fun setSpinnerAlignmentStyle(alignmentStyle : Int) : LinkModel {
        spinnerAlignment = when(alignmentStyle)
        {
            // Only 0 passes through. For example, an input of 1 or 5 stores 2.
            0 -> 0
            else -> 2
        }

        return this
    }

    fun setSubtitleAligment(@SubtitleAlignment alignment: Int) : LinkModel {
        subtitleAlignment = alignment
        return this
    }

    fun setSubtitleMaxLines(maxLines: Int) : LinkModel {
        subtitleMaxLines = maxLines
        return this
    }

    fun setTitleMaxLines(maxLines: Int) : LinkModel {
        titleMaxLines = maxLines
        return this
    }
    //endregion

    companion object {
        /**
         * Used both for the initial value of each icon color and by the reset methods, so every
         * reset returns to the same grey.
         */
        private val defaultColor : MNColor = MNColor.grey_5
    }
}
