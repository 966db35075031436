/*
 * Serializable action that, when run, builds a members list screen for the stored association,
 * titles it with the ambassador referrals string resolved through the stored profile fragment, and
 * shows it.
 */
package app.profile.callbacks


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.BaseProfileFragment
import java.io.Serializable

class AmbassadorReferralsAction(
  val associationId: Long,
  val fragment: BaseProfileFragment<*>,
) : MNAction, Serializable {
  override fun runThrows() {
    GeneralMembersListFragment
      .forAssociation(
        associationId,
        MNString.fromStringRes(R.string.ambassador_referrals).get(fragment),
        3
      )
      .show()
  }
}
