/*
 * Holds the placeholder's message, whether it may be dismissed, and an optional action that
 * signalDismissClick runs.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class UnimplementedModel : BaseComponentModel<UnimplementedModel>() {

    var message: MNString = MNString.EMPTY
    var allowDismiss: Boolean = true
    var onDismissClicked: MNAction? = null

    fun setMessage(@StringRes stringId: Int): UnimplementedModel {
        this.message = MNString.fromStringRes(stringId)
        return this
    }

    fun signalDismissClick() {
        // Does nothing when no dismiss action has been set.
        onDismissClicked?.run()
    }
}
