/*
 * Passes a new list to a visitor over the personal links editor's items, stores that list as the
 * current user's personal links, and then navigates back.
 */
package app.profile.callbacks

import app.dispatch5.CaseConsumer as ItemVisitor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment

class SavePersonalLinksAction(
  val fragment: PersonalLinksEditFragment,
) : () -> Unit {
  override fun invoke() {
    val user = User.current()
    var links: ArrayList<EmbeddedLinkData> = ArrayList()

    fragment.listCreator.iterateOnItems(ItemVisitor(links, 11))

    user.setPersonalLinks(links)
    FragmentNavigator.handleBackPressed()
  }
}
