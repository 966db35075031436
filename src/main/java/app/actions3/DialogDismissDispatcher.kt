/*
 * Routes a dialog dismissal by caseIndex. Case 0 passes the result Intent to the navigation
 * builder's default listener. Any other index runs target as an action, and does nothing when
 * target is null.
 */
package app.actions3

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder

/**
 * Dismiss listener whose behaviour is selected by [caseIndex].
 */
class DialogDismissDispatcher(
    val target: Any?,
    val caseIndex: Int,
) : OnDialogDismissListener {
    override fun onDismiss(resultData: Intent) {
        when (caseIndex) {
            0 -> (target as SpaceAboutNavigationBuilder).defaultListener.accept(resultData)
            else -> (target as MNAction?)?.run()
        }
    }
}
