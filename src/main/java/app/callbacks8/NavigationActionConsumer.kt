/*
 * Collects ten callback behaviours in one serializable consumer whose kind, fixed at construction,
 * picks the branch in acceptThrows. Model-based kinds lead to screens: kind 4 shows
 * InviteFragment.createForSpace for the current network's id, kind 5 pops the current onboarding
 * strategy, and kind 8 logs and then shows WalletManagementFragment. Kind 2 marks the current
 * user's greeting as opened. The else branch calls LoadingDialog.close and then
 * ToastUtil.showError. accept forwards every kind to ConsumerDispatch, and the companion offers
 * one shared instance for each kind from 0 to 9.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.actions2.Networks
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Shared callbacks; [kind] selects which handler runs.
class NavigationActionConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(value: Any?) {
    when (kind) {
      // Kind 0 accepts any value, including null, and does nothing.
      0 -> {
      }
      1 -> {
        value as CommandError?
      }
      2 -> {
        // The nullable cast lets null through, so the greeting is marked opened whether or not an
        // error object arrives.
        value as CommandError?
        User.current().markGreetingOpened()
      }
      3 -> {
        value as CommandError?
      }
      4 -> {
        // The gutter model is only type-checked. The invite fragment is built from
        // Networks.current(), not from anything in the model.
        value as IconGutterModel?
        InviteFragment.createForSpace(Networks.current().id).show()
      }
      5 -> {
        // Only the type is checked, and popCurrentStrategy runs for null as well.
        value as ButtonModel?
        Onboarding.navigator.popCurrentStrategy()
      }
      6 -> {
        value as BadgeModel?
      }
      7 -> {
        value as LegacyButtonModel?
      }
      8 -> {
        value as NavigationButtonModel?
        Timber.d("Web3 Wallets Clicked")
        WalletManagementFragment().show()
      }
      else -> {
        // Reached by kind 9 and by any kind outside 0 to 8. A null value makes this cast throw, so
        // LoadingDialog.close is not called in that case.
        val error: CommandError = value as CommandError
        LoadingDialog.close()
        ToastUtil.showError(error)
      }
    }
  }

  /**
   * All ten branches make the identical call with this instance and the value.
   */
  override fun accept(value: Any?) = when (kind) {
    0 -> ConsumerDispatch.accept(this, value)
    1 -> ConsumerDispatch.accept(this, value)
    2 -> ConsumerDispatch.accept(this, value)
    3 -> ConsumerDispatch.accept(this, value)
    4 -> ConsumerDispatch.accept(this, value)
    5 -> ConsumerDispatch.accept(this, value)
    6 -> ConsumerDispatch.accept(this, value)
    7 -> ConsumerDispatch.accept(this, value)
    8 -> ConsumerDispatch.accept(this, value)
    else -> ConsumerDispatch.accept(this, value)
  }

  companion object {
    /**
     * Each preset is exposed to Java as a static field. Compare consumers by kind, since a
     * deserialized copy is not the same object as its preset.
     */
    @JvmField
    val ZERO: NavigationActionConsumer = NavigationActionConsumer(0)

    @JvmField
    val ONE: NavigationActionConsumer = NavigationActionConsumer(1)

    @JvmField
    val TWO: NavigationActionConsumer = NavigationActionConsumer(2)

    @JvmField
    val THREE: NavigationActionConsumer = NavigationActionConsumer(3)

    @JvmField
    val FOUR: NavigationActionConsumer = NavigationActionConsumer(4)

    @JvmField
    val FIVE: NavigationActionConsumer = NavigationActionConsumer(5)

    @JvmField
    val SIX: NavigationActionConsumer = NavigationActionConsumer(6)

    @JvmField
    val SEVEN: NavigationActionConsumer = NavigationActionConsumer(7)

    @JvmField
    val EIGHT: NavigationActionConsumer = NavigationActionConsumer(8)

    /**
     * NINE is the only preset that reaches the else branch, so it is the one that closes the
     * loading dialog and shows an error.
     */
    @JvmField
    val NINE: NavigationActionConsumer = NavigationActionConsumer(9)
  }
}
