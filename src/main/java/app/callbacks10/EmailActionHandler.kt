/*
 * Adapts one held object, target, to four callback interfaces: swipe refresh, activity result, a
 * one-argument responder and a three-argument editor responder. Each method casts target to its
 * own type, so an instance must be built with the object that matches the callback it is
 * registered as.
 */
package app.callbacks10

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class EmailActionHandler(
    @JvmField val target: Any?
) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Any?>,
    MNResponder<Boolean, IconGutterModel>,
    MNTriResponder<Boolean, EditModel, Int, KeyEvent> {
    /**
     * Asks the notification fragment to fetch its notifications again.
     */
    override fun onRefresh() {
        (target as NotificationFragment).fetchNotifications()
    }

    /**
     * Closes the bug reporter's parent dialog if there is one, and returns true either way.
     */
    override fun accept(p1: IconGutterModel?): Boolean {
        val dialog = (target as BugReporterFragment).parentDialog
        dialog?.dismiss()
        return true
    }

    /**
     * Reads the State's value at call time, so the function current at that moment receives the
     * result.
     */
    override fun onActivityResult(p1: Any?) {
        (target as State<(Any?) -> Unit>).value.invoke(p1)
    }

    override fun accept(p1: EditModel?, p2: Int?, p3: KeyEvent?): Boolean {
        val result = false
        val signUpFragmentModel = target as SignUpFragmentModel
        val actionCode = p2
        // Only IME_ACTION_NEXT moves focus to the password field and returns true; any other code,
        // or null, returns false.
        if (actionCode == EditorInfo.IME_ACTION_NEXT) {
            val _result = true
            signUpFragmentModel.passwordModel.requestFocus()
            return _result
        }
        return result
    }
}
