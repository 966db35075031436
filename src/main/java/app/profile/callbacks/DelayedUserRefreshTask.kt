/*
 * Runnable that clears the fragment's location-verified flag and redraws the stored user's
 * profile. LocationBadgeSelectConsumer schedules it after a delay.
 */
package app.profile.callbacks

import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment

class DelayedUserRefreshTask(private val fragment: ProfileEditFragment,
                             private val user: User) : Runnable {

  override fun run() {
    this.fragment.locationVerified = false
    fragment.populateProfile(user)
  }
}
