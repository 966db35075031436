/*
 * Carries the detail panel's close listener; signalOnCloseButtonClick runs it if one is set, else
 * nothing happens.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class WelcomeDetailModel : BaseComponentModel<WelcomeDetailModel>() {
    var onCloseButtonClickListener: MNAction? = null
    fun signalOnCloseButtonClick() {
        onCloseButtonClickListener?.run()
    }
}
