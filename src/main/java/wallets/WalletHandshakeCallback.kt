package wallets

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * The wallet signed the sign-in message: the wallet is added through the list's add-wallet
 * handler with the provider, the message and its signature. The loading dialog shows until that
 * handler reports it is done; without a handler nothing is sent.
 */
class WalletHandshakeCallback(
    @JvmField val provider: WalletProvider,
    @JvmField val composite: WalletsListComposite
) : MNBiConsumer<String, String>, Serializable {

    override fun accept(message: String, signature: String) {
        val handler = composite.listModel.onAddWalletHandler ?: return
        LoadingDialog.showDark()
        handler.accept(CreateWalletBody(provider.value, message, signature), MNAction { LoadingDialog.close() })
    }
}
