/*
 * Finishes either account termination or a wallet prompt by case. Case 0 cleans up the terminated
 * session for the current network and reports a success result. Any other caseId passes
 * WALLET_CONNECT to the stored consumer. run() forwards to ActionDispatcher.dispatch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.web3.constants.WalletProvider
import app.dispatch6.ActionDispatcher

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated actions; caseId picks the one that runs.
class TerminateAccountAction(val callback: MNConsumer<Any?>, val caseId: Int) : MNAction, Serializable {
  override fun runThrows() {
    return when (caseId) {
      0 -> {
                val onComplete: MNConsumer<Any?> = callback
                val contract: Timber.Forest = Timber.Forest
                contract.d("Terminated User Account Successfully!", *arrayOfNulls<kotlin.Any>(0))
                // The cleanup uses the current network's id and runs before onComplete is told of
                // success, so the consumer only runs after cleanup.
                AppSession.cleanUpTerminatedSession(AppSession.currentNetwork.id)
                MNCallback.safeInvoke(onComplete, AppSessionResult.Companion.success())
            }
      else -> {
                val onDismiss: MNConsumer<Any?> = callback
                val provider: WalletProvider = WalletProvider.WALLET_CONNECT
                onDismiss.accept(provider)
            }
    }
  }

  override fun run() = ActionDispatcher.dispatch(this)
}
