/*
 * Holds the message for the disabled composer bar. The string and resource setters both pass
 * through the MNString overload, and each setter returns the model itself, so calls can be
 * chained.
 */
package com.syrino.android.features.chat.component

import androidx.annotation.StringRes

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ComposerBarDisabledModel : BaseComponentModel<ComposerBarDisabledModel>() {
    /**
     * Starts empty and can only be changed through the setters below.
     */
    var message: MNString = MNString.EMPTY
        private set

    fun setMessage(text: MNString) = this.apply { this.message = text }
    fun setMessage(text: String) = setMessage(MNString.fromString(text))
    fun clearMessage() = setMessage(MNString.EMPTY)
    fun setMessageRes(@StringRes stringId: Int) = setMessage(
        MNString.fromStringRes(stringId)
    )
}
