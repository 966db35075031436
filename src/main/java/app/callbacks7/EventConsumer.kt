/*
 * Applies one of nine reactions, picked by kind, to a callback value such as a CommandError, a
 * space, a reward status or a navigation button model. Shared instances for kinds 0 through 8 live
 * in the companion. accept routes each value through ConsumerDispatch together with this instance.
 * acceptThrows does the kind-specific work after casting the value to the type that kind expects.
 */
package app.callbacks7

import android.content.Intent
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class EventConsumer(
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable
{
  companion object
  {
    @JvmField
    val ignoreError = EventConsumer(0)
    @JvmField
    val showError = EventConsumer(1)
    @JvmField
    val checkFeedActivity = EventConsumer(2)
    @JvmField
    val showRewardLevel = EventConsumer(3)
    @JvmField
    val micLevel = EventConsumer(4)
    @JvmField
    val checkErrorOnly = EventConsumer(5)
    @JvmField
    val checkIntent = EventConsumer(6)
    @JvmField
    val badgeProfile = EventConsumer(7)
    @JvmField
    val upcomingPurchases = EventConsumer(8)
  }

  override fun accept(p0: Any?)
  {
    ConsumerDispatch.dispatch(this, p0)
  }

  override fun acceptThrows(p0: Any?)
  {
    // Any kind other than 0 to 7, such as upcomingPurchases (8), falls to the else branch and
    // opens the upcoming-charges purchases list.
    when (kind)
    {
      0 ->
      {
        val error = p0 as CommandError
      }
      1 ->
      {
        val error = p0 as CommandError
        LoadingDialog.close()
        DialogUtil.showError(error)
      }
      2 ->
      {
        val space = p0 as OwnableSpace
        // Asks the space's feed feature to check for new activity; the cast throws if the value is
        // not an OwnableSpace.
        space.feedFeature.checkFeedForNewActivity()
      }
      3 ->
      {
        val model = p0 as RewardStatusModel
        // The level fragment is built for the current network's id, not from anything in the
        // RewardStatusModel.
        UserLevelFragment.create(
          Network.current().id
        ).show()
      }
      4 ->
      {
        val micLevel = p0 as Double
      }
      5 ->
      {
        val error = p0 as CommandError
      }
      6 ->
      {
        val intent = p0 as Intent
      }
      7 ->
      {
        val model = p0 as BadgeModel
      }
      else ->
      {
        val model = p0 as NavigationButtonModel
        FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
      }
    }
  }
}
