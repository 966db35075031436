/*
 * Holds the mutable settings for a clipboard field: text to copy, button label and optional icon,
 * a success message, colors and an action to run after copying, each starting from a default.
 */
package com.syrino.android.features.invite.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
    var textToCopy: String = String.empty()
    var copyButtonText: MNString = MNString.EMPTY
    /**
     * Null means no icon; the component then skips setting one.
     */
    @DrawableRes var copyButtonIcon: Int? = null
    var successMessage: MNString = MNString.EMPTY
    var textColor: MNColor = MNColor.grey_3
    var onAfterCopied: MNAction = RxUtil.getEmptyAction()
    var fieldBackgroundColor: MNColor = MNColor.grey_8

    /**
     * Read from themeContext on each access instead of stored, so it follows the current theme.
     */
    val buttonColor: MNColor
        get() = themeContext.linkColor
}
