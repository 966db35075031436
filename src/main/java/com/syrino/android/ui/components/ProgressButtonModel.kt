/*
 * Holds what a ProgressButtonComponent displays: a title, a subtitle, an image URL, a progress
 * value, a right-icon drawable and a video flag. Each is changed only through setters that return
 * the model for chaining. The has* helpers treat empty values as absent: blank text, progress of
 * zero or below, and a resource ID of 0.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ProgressButtonModel : BaseComponentModel<ProgressButtonModel> {
    var title: MNString = MNString.EMPTY
        private set
    var subTitle: MNString = MNString.EMPTY
        private set
    var imageUrl: String = ""
        private set
    /**
     * Stored exactly as given, with no clamping; any value of 0 or below reads as having no
     * progress.
     */
    var progress: Int = 0
        private set
    /**
     * 0 means no icon. The set methods below put in one of two fixed drawables.
     */
    var rightIconResId: Int = 0
        private set
    var hasVideoIcon: Boolean = false
        private set

    fun hasTitle(): Boolean = title.isNotBlank()
    fun hasSubTitle(): Boolean = subTitle.isNotBlank()
    fun hasImage(): Boolean = imageUrl.isNotBlank()
    fun hasProgress(): Boolean = progress > 0
    fun hasRightIcon(): Boolean = rightIconResId != 0

    constructor()

    /**
     * The three overloads of each text setter wrap a string resource or a raw string into
     * MNString, or take one as it is.
     */
    fun setTitle(@StringRes stringId: Int): ProgressButtonModel {
        title = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitle(string: String): ProgressButtonModel {
        this.title = MNString.fromString(string)
        return this
    }

    fun setTitle(string: MNString): ProgressButtonModel {
        this.title = string
        return this
    }

    fun setSubTitle(@StringRes stringId: Int): ProgressButtonModel {
        subTitle = MNString.fromStringRes(stringId)
        return this
    }

    fun setSubTitle(string: String): ProgressButtonModel {
        this.subTitle = MNString.fromString(string)
        return this
    }

    fun setSubTitle(string: MNString): ProgressButtonModel {
        this.subTitle = string
        return this
    }

    fun setImageUrl(imageUrl: String): ProgressButtonModel {
        this.imageUrl = imageUrl
        return this
    }

    fun setProgress(percent: Int): ProgressButtonModel {
        this.progress = percent
        return this
    }

    /**
     * Unlike the other setters, this one returns Unit, so it cannot be chained.
     */
    fun clearRightIcon() {
        rightIconResId = 0
    }

    fun setRightIconArrow(): ProgressButtonModel {
        rightIconResId = R.drawable.chevron_forward_16
        return this
    }

    fun setRightIconLock(): ProgressButtonModel {
        rightIconResId = R.drawable.lock_fill_16
        return this
    }

    fun setHasVideoIcon(visible: Boolean): ProgressButtonModel {
        hasVideoIcon = visible
        return this
    }
}
