/*
 * Holds the progress panel's view-list button flag, true by default, and an optional completion
 * listener run by signalOnChecklistComplete.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class WelcomeProgressModel : BaseComponentModel<WelcomeProgressModel>() {
    var shouldShowViewListButton: Boolean = true
    var onChecklistCompleteListener: MNAction? = null
    fun signalOnChecklistComplete() {
        onChecklistCompleteListener?.run()
    }
}
