/*
 * Routes a two-argument callback to one of several screen or model actions, chosen by the case
 * index fixed at construction. The captured target is cast to the type its case expects, so an
 * index paired with the wrong target throws ClassCastException only when the callback fires, not
 * when the consumer is built.
 */
package app.handlers2


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.consumers3.UnlinkWalletConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.WalletManagementFragment
import java.io.Serializable

/**
 * Two-argument callbacks of several screens. [caseIndex] selects the callback and
 * [target] is the object it works on.
 */
class BiDispatchConsumer(
    val target: Any?,
    val caseIndex: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Case 0 ignores both arguments, case 1 uses only the first, case 2 uses only the second, and
     * the wallet branch uses both.
     */
    override fun accept(first: Any?, second: Any?) {
        // Any index other than 0, 1 or 2 unlinks a wallet. The second argument is passed as the
        // action and is also wrapped in an UnlinkWalletConsumer with case 3, which serves as the
        // error consumer.
        when (caseIndex) {
            0 -> (target as EventMessageAllPopup).updateButtonStates()
            1 -> (target as BaseFeedFragment).refreshBranding(first as MNAction)
            // The second argument becomes the user's mini bio, and the first argument is ignored.
            2 -> (target as User).miniBio = second as String
            else -> NetworkPresenter.unlinkWallet(target as WalletManagementFragment, first as Wallet, second as MNAction, (UnlinkWalletConsumer(second, 3) as MNConsumer<CommandError?>))
        }
    }
}
