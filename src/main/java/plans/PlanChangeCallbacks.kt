package plans

import app.actions6.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import java.io.Serializable

/** Callbacks of the plan toggle screen. */
object PlanChangeCallbacks {

    /**
     * Passed where a plan change completes (the failure goes to the caller's own consumer): the
     * user is fetched again so the new plan shows everywhere, and the toggle screen closes.
     * A failed refresh still closes the screen.
     */
    @JvmField
    val CHANGE_ERROR: MNAction = object : MNAction, Serializable {
        override fun runThrows() {
            User.current().refresh(NavigationAction.PLAN_TOGGLE_BACK) { NavigationAction.PLAN_TOGGLE_BACK.run() }
        }
    }
}
