/*
 * Runs one of two settings follow-ups, chosen by type, with untyped arguments cast per branch.
 * Type 0 finishes a subscription cancellation. It either leaves the screen right away or fetches
 * the purchased bundle again and reports through callbacks wrapping the given action. Any other
 * type asks the wallet list's unlink handler to unlink a wallet.
 */
package app.settings.actions



import com.syrino.android.R
import com.syrino.android.extensions.navigationBus
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import androidx.lifecycle.lifecycleScope
import app.consumers2.SubscriptionConsumer
import app.consumers3.BundleFetchErrorConsumer
import app.wallets.DeleteWalletAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.launch
import java.io.Serializable

class SettingsActionRunner(
    private val primary: Any?,
    private val secondary: Any?,
    private val callback: Any?,
    private val type: Int
) : MNAction, Serializable {

    override fun runThrows(){
        when(type) {
            0 -> { // Subscription cancellation finished
                val r = primary as PurchasedBundleData // data
                val s = secondary as SettingsCancelFragment // fragment
                val t = callback as MNAction

                // Trialing or past-due subscriptions end here with a toast and navigation back to
                // the network root. For example, isTrialingSubscription false and isPastDue true
                // still takes this branch; only when both are false is the bundle fetched.
                if (r.isTrialingSubscription || r.subscription.isPastDue) {
                    ToastUtil.showDefault(R.string.subscription_canceled)

                    // The send runs as a coroutine in the fragment's lifecycleScope, so it is
                    // cancelled if that lifecycle is destroyed.
                    s.lifecycleScope.launch {
                        s.navigationBus.send(PopToNetworkRoot())
                    }
                } else {
                    // Both callbacks wrap the same action t: SubscriptionConsumer with code 2 for
                    // the fetched bundle, which may be null, and BundleFetchErrorConsumer with
                    // code 1 for a CommandError.
                    NetworkPresenter.getPurchasedBundle(
                        s,
                        r.id,
                        (SubscriptionConsumer(t, 2) as MNConsumer<PurchasedBundleData?>),
                        (BundleFetchErrorConsumer(t, 1) as MNConsumer<CommandError>)
                    )
                }
            }
            else -> { // Wallet unlink request
                val r = primary as WalletsListComposite
                val s = secondary as Wallet // wallet
                val t = callback as WalletListItemModel// model

                // When the list model has no unlink handler, nothing happens. Otherwise the
                // handler receives the wallet and a DeleteWalletAction with code 0 built from the
                // composite, wallet and model.
                val onUnlinkWalletHandler = r.listModel.onUnlinkWalletHandler
                onUnlinkWalletHandler?.accept(s, DeleteWalletAction(r, s, t, 0))
            }
        }
    }
}
