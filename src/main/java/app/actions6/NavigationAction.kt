/*
 * Maps an integer kind to a fixed navigation step, and the companion object holds named instances
 * for kinds 0 to 9. run passes the action to ActionDispatcher.execute for every kind, and
 * runThrows performs the step: opening the current user's profile, going back, launching a browser
 * on the sync calendar link, or showing the events screen.
 */
package app.actions6


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class NavigationAction(val kind: Int) : MNAction, Serializable {

    /**
     * Kinds 0, 2, 5 and 6 do nothing, 3 and 4 behave alike, and 7 and 8 both go back, with 7 also
     * logging. Any kind outside 0 to 8, such as ALL_EVENTS with 9, reaches the else branch and
     * opens EventsFragment.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {}
            1 -> AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(false))
            2 -> {}
            3 -> ProfileFragment.createForCurrentUser().show()
            4 -> ProfileFragment.createForCurrentUser().show()
            5 -> {}
            6 -> {}
            7 -> {
                Timber.d("Cancel Title Button Clicked")
                FragmentNavigator.handleBackPressed()
            }
            8 -> FragmentNavigator.handleBackPressed()
            else -> {
                Timber.d("All Events Selected")
                EventsFragment.create().show()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.execute(this)
            1 -> ActionDispatcher.execute(this)
            2 -> ActionDispatcher.execute(this)
            3 -> ActionDispatcher.execute(this)
            4 -> ActionDispatcher.execute(this)
            5 -> ActionDispatcher.execute(this)
            6 -> ActionDispatcher.execute(this)
            7 -> ActionDispatcher.execute(this)
            8 -> ActionDispatcher.execute(this)
            else -> ActionDispatcher.execute(this)
        }
    }

    companion object {
        /**
         * Each constant is one shared instance, and only the kind passed here selects the branch
         * in runThrows; the constant names play no part in behavior.
         */
        val MAIN_ACTIVITY = NavigationAction(0)
        val SYNC_CALENDAR = NavigationAction(1)
        val VIDEO_SOURCE = NavigationAction(2)
        val PROFILE_PROMPT = NavigationAction(3)
        val SEGMENT_PROFILE_PROMPT = NavigationAction(4)
        val LIVE_BROADCAST = NavigationAction(5)
        val BASE_PROFILE = NavigationAction(6)
        val PROFILE_EDIT_CANCEL = NavigationAction(7)
        val PLAN_TOGGLE_BACK = NavigationAction(8)
        val ALL_EVENTS = NavigationAction(9)
    }
}
