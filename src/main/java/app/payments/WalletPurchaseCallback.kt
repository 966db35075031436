package app.payments

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.InternalWalletConfirmationFragment
import java.io.Serializable

/** After a bundle was bought with a wallet, the confirm button goes idle and the flow continues. */
class WalletPurchaseCallback(
    @JvmField val action: MNAction,
    @JvmField val model: ConfirmWalletModel,
    @JvmField val fragment: InternalWalletConfirmationFragment,
) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        model.markIdle()
        action.run()
    }
}
