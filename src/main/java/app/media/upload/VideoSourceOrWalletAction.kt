/*
 * Runs one of two steps, chosen by mode. Mode 0 prepares a video source; every other value creates
 * a wallet. The meaning of the two stored values changes with the mode. So do the call's
 * arguments: in mode 0, t is a success action and u an error consumer; otherwise, t is the wallet
 * body and u an action.
 */
package app.media.upload


import com.syrino.android.features.web3.models.json.Wallet
import app.consumers2.BranchingConsumer
import app.consumers3.ErrorHandlingConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * MNBiConsumer with two modes:
 * - mode 0: fetches the streaming URI of a Mighty-hosted video source, otherwise succeeds directly
 * - other modes: creates a wallet from the given body
 */
class VideoSourceOrWalletAction(
    private val first: Any,
    private val second: Any,
    private val mode: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        when (mode) {
            0 -> {
                val source = first as VideoSource
                val subscriptionHandler = second as SubscriptionHandler
                val onSuccess = t as MNAction
                @Suppress("UNCHECKED_CAST")
                val onError = u as MNConsumer<in CommandError>

                // Only a source whose type equals "video/mighty" gets a streaming URI fetched. Any
                // other type, null included, skips the network and runs onSuccess at once through
                // safeInvoke.
                if (source.type == "video/mighty") {
                    // The cast narrows the contravariant consumer to the exact type that
                    // fetchStreamingUri takes.
                    source.fetchStreamingUri(subscriptionHandler, onSuccess, (onError as MNConsumer<CommandError>))
                } else {
                    MNCallback.safeInvoke(onSuccess)
                }
            }
            else -> {
                val context = first as WalletManagementFragment
                val walletsList = second as WalletsListModel
                val body = t as CreateWalletBody
                // This same action goes into both wrappers: BranchingConsumer with walletsList on
                // success, and ErrorHandlingConsumer on failure.
                val onError = u as MNAction

                NetworkPresenter.createWallet(
                    context,
                    body,
                    (BranchingConsumer(walletsList, onError, 8) as MNConsumer<Wallet>),
                    (ErrorHandlingConsumer(onError, 2) as MNConsumer<CommandError>)
                )
            }
        }
    }
}
