/*
 * Maps an integer kind to one fixed reaction to a single callback value, so one serializable class
 * can serve as several different consumers. The companion holds one shared instance for each kind
 * from 0 through 7, and callers pick a reaction by taking the matching field. accept forwards this
 * instance and the value to ConsumerDispatch. acceptThrows holds the per-kind work: it switches on
 * kind and casts the value to the type that kind expects.
 */
package app.callbacks7


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * kind selects the branch in acceptThrows, and any value outside 0 to 6 falls into the else
 * branch, which expects a String.
 */
class ActionConsumer(
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable
{
  companion object
  {
    @JvmField
    val logFcmError = ActionConsumer(0)
    @JvmField
    val closeLoading = ActionConsumer(1)
    @JvmField
    val welcomeDismiss = ActionConsumer(2)
    @JvmField
    val showError = ActionConsumer(3)
    @JvmField
    val logError = ActionConsumer(4)
    @JvmField
    val baseSettings = ActionConsumer(5)
    @JvmField
    val tokenGatedPurchases = ActionConsumer(6)
    @JvmField
    val ignoreString = ActionConsumer(7)
  }

  override fun accept(p0: Any?)
  {
    ConsumerDispatch.dispatch(this, p0)
  }

  override fun acceptThrows(p0: Any?)
  {
    // Each branch casts p0 before acting, so a value of the wrong type throws ClassCastException
    // out of acceptThrows; for example, kind 3 given a String fails before any dialog is shown.
    when (kind)
    {
      0 ->
      {
        val error = p0 as CommandError
      }
      1 ->
      {
        val success = p0 as Boolean
        LoadingDialog.close()
      }
      2 ->
      {
        val model = p0 as LegacyButtonModel
        // The analytics event is sent before navigating back and is tagged with the current
        // network's id.
        Analytics.sendSpaceEvent(
          "clicked invitee welcome modal dismiss button",
          "click",
          "button",
          "clicked_invitee_welcome_dismiss",
          Network.current().id
        )
        FragmentNavigator.handleBackPressed()
      }
      3 ->
      {
        val error = p0 as CommandError
        DialogUtil.showError(error)
      }
      4 ->
      {
        val error = p0 as CommandError
        Timber.e(error)
      }
      5 ->
      {
        val model = p0 as LegacyButtonModel
      }
      6 ->
      {
        val model = p0 as NavigationButtonModel
        FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
      }
      else ->
      {
        val url = p0 as String
      }
    }
  }
}
