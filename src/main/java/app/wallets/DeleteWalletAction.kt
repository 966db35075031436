/*
 * Callback for after a wallet is unlinked: logs it, returns the wallet's list item model to idle,
 * then redraws the wallet list.
 */
package app.wallets


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import java.io.Serializable

/** Runs after a wallet was unlinked (kind 0): the wallet list is drawn again without it. */
class DeleteWalletAction(
    @JvmField val composite: WalletsListComposite,
    @JvmField val wallet: Wallet,
    @JvmField val model: WalletListItemModel,
    @JvmField val kind: Int,
) : MNAction, Serializable {
    /**
     * run passes this action to ActionDispatcher.runSafely instead of doing the work itself; the
     * steps are in runThrows.
     */
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        Timber.d("Wallet unlinked")
        model.markIdle()
        composite.renderAndPopulate()
    }
}
