/*
 * Serializable two-argument callback that starts one of two network flows depending on kind,
 * casting the stored fragment and both arguments to match. Kind 0 loads the current user's
 * supplemental data for the profile edit fragment. Kind 1 creates a wallet from the given body for
 * the wallet picker screen.
 */
package app.profile.callbacks


import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.models.json.Wallet
import app.callbacks3.ActionConsumer
import app.consumers2.DispatchCallback
import app.consumers3.PromoCardConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class ProfileEditBiConsumer(val fragment: FullComponentFragment, val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable {
  override fun accept(o1: Any?, o2: Any?) {
    when (kind) {
      0 -> {
        val fragment: ProfileEditFragment = fragment as ProfileEditFragment
        val navAction: MNAction = o1 as MNAction
        val errorCallback: MNConsumer<Any?> = o2 as MNConsumer<Any?>

        val user: User = User.current()
        // When the kind 0 ChainedTaskAction runs, it fills the fragment with this same User
        // instance and then runs the navigation action. Errors go to a DispatchCallback that wraps
        // the fragment and the error callback.
        user
          .toPerson()
          .fetchAllSupplementalData(fragment,
                                    ChainedTaskAction(fragment, user, navAction),
                                    (DispatchCallback(fragment, errorCallback, 7) as MNConsumer<CommandError>))
      }
      else -> {
        val fragment: InternalSelectWalletFragment = fragment as InternalSelectWalletFragment
        val createParams: CreateWalletBody = o1 as CreateWalletBody
        val successLogic: MNAction = o2 as MNAction

        // The success action is passed to both the wallet consumer and the error consumer.
        NetworkPresenter.createWallet(fragment,
                     createParams,
                     (ActionConsumer(fragment, successLogic, 6) as MNConsumer<Wallet>),
                     (PromoCardConsumer(successLogic, 3) as MNConsumer<CommandError>))
      }
    }
  }
}
