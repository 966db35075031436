/*
 * Refreshes the visible screens with the dismissal Intent after a dialog closes. If there is a
 * current non-dialog fragment, it receives the intent and the main activity's drawer is redrawn;
 * separately, the main fragment is updated whenever it is showing.
 */
package app.navigation

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication

object DialogDismissHandler : OnDialogDismissListener {
    override fun onDismiss(intent: Intent) {
        val actualFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        if (actualFragment != null) {
            actualFragment.updateViewIfReady(intent)
            MBApplication.getMainActivity().refreshDrawer()
        }

        if (FragmentNavigator.isMainFragmentShowing()) {
            FragmentNavigator.mainFragment?.updateViewIfReady(intent)
        }
    }
}
