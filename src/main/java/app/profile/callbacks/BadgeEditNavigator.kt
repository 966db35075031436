/*
 * Serializable badge consumer that casts its input to BadgeModel and then opens an editor screen
 * whatever the badge is: the personal links editor when the flag is set, otherwise the profile
 * editor created with 4.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

class BadgeEditNavigator(
  val editPersonalLinks: Boolean,
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(o: Any?) {
    val badge = o as BadgeModel
    val fragment = if (editPersonalLinks) {
      PersonalLinksEditFragment.create()
    } else {
      ProfileEditFragment.create(4)
    }
    fragment.show()
  }
}
