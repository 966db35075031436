package wallets

import app.dispatch6.ActionHandler
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import java.io.Serializable

/**
 * The wallet signed the sign-in message: the wallet is added through the list's add-wallet
 * handler with the provider, the message and its signature. The add-wallet button is busy until
 * that handler reports it is done; without a handler nothing is sent.
 */
class WalletHandshakeCallback(
    @JvmField val provider: WalletProvider,
    @JvmField val composite: WalletsListComposite
) : MNBiConsumer<String, String>, Serializable {

    override fun accept(message: String, signature: String) {
        val handler = composite.listModel.onAddWalletHandler ?: return
        composite.addWalletButton.model.markBusy(true)
        handler.accept(CreateWalletBody(provider.value, message, signature), ActionHandler(composite, 6))
    }
}
