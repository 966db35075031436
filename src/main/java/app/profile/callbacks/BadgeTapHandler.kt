/*
 * Handles a tap on a profile badge. A badge with a String tag is treated as a link and passed to
 * the URL handler; any other badge opens the editor that the flag selects.
 */
package app.profile.callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

class BadgeTapHandler(val editPersonalLinks: Boolean) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(input: Any?) {
    val badge = input as BadgeModel

    // A tag of any other type goes to the editor branch, the same as a missing tag.
    if (badge.hasTag() && badge.tag is String) {
      Timber.d("Tapped Badge with link: ${badge.tag}")
      UrlUtil.handleUrl(badge.tag as String)
    } else {
      val fragment = if (editPersonalLinks) {
        PersonalLinksEditFragment.create()
      } else {
        ProfileEditFragment.create(4)
      }

      fragment.show()
    }
  }
}
