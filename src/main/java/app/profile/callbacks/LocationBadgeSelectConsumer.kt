/*
 * Reacts to a tapped location badge on a profile edit fragment by comparing it with three known
 * badges. The name and delete badges sit in Ref.ObjectRef cells, so each comparison uses whatever
 * badge the cell holds at tap time. A badge that matches none of the three does nothing.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

class LocationBadgeSelectConsumer(
  val locationNameBadge: Ref.ObjectRef<BadgeModel?>,
  val user: User,
  val fragment: ProfileEditFragment,
  val addOrEditLocationBadge: BadgeModel,
  val deleteLocationBadge: Ref.ObjectRef<BadgeModel?>,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(o: Any?) {
    val badge = o as BadgeModel
    if (badge == locationNameBadge.element) {
      if (user.hasGuessedLocation) {
        user.saveGuessedLocation()
        fragment.locationVerified = true
        fragment.populateProfile(user)
        // The delayed task resets locationVerified and redraws, so the verified view lasts only
        // until that task runs.
        fragment.runWithDelay(DelayedUserRefreshTask(fragment, user), 3000L)
      }
    } else if (badge == addOrEditLocationBadge) {
      fragment.launchLocationEditor()
    } else if (badge == deleteLocationBadge.element) {
      user.clearLocationData()
      fragment.populateProfile(user)
    }
  }
}
