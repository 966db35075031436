/*
 * Holds the composite's navigation-blocking flag and an optional completion listener;
 * signalOnChecklistComplete does nothing when unset.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class WelcomeChecklistModel : BaseComponentModel<WelcomeChecklistModel>() {
    var shouldBlockNavigation: Boolean = false
    var onChecklistCompleteListener: MNAction? = null
    fun signalOnChecklistComplete() {
        onChecklistCompleteListener?.run()
    }
}
