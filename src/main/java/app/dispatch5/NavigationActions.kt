/*
 * Provides shared, parameterless actions whose behaviour is fixed by kind: 0 logs a debug line, 1
 * opens the current user's profile, 2 does nothing, and every other value launches the app
 * settings.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

class NavigationActions(val kind: Int): MNAction, Serializable {
  companion object {
    val successLogger: MNAction = NavigationActions(0)
    val showProfile: MNAction = NavigationActions(1)
    val liveBroadcast: MNAction = NavigationActions(2)
    /**
     * openAppSettings uses kind 3, which has no branch of its own and reaches the else branch.
     */
    @JvmField val openAppSettings: MNAction = NavigationActions(3)
    /** Opens the current user's profile (same as showProfile). */
    @JvmField val SHOW_PROFILE: MNAction = showProfile
  }

  override fun runThrows() {
    when(kind) {
      0 -> {
        Timber.d("Default Success Handler Invoked")
      }
      1 -> {
        ProfileFragment.createForCurrentUser().show()
      }
      2 -> {
        // No-op action.
      }
      else -> {
        AppUtil.launchAppSettings()
      }
    }


  }
}
