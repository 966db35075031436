/*
 * Delivers a fixed value to target when run, with caseIndex picking the value. run passes this
 * action to ActionDispatcher. runThrows sends a successful AppSessionResult for 0 and the METAMASK
 * wallet provider for 1. Any other index closes the loading dialog and then sends the string
 * ARCHIVE.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ActionDispatcher

import java.io.Serializable

/**
 * Action that passes a fixed result to [target], chosen by [caseIndex].
 */
class SessionResultAction(consumer: MNConsumer<Any?>, val caseIndex: Int) : MNAction, Serializable {
    val target: MNConsumer<Any?>? = consumer

    override fun run() {
        ActionDispatcher.run(this)
    }

    override fun runThrows() {
        when (caseIndex) {
            0 -> {
                target!!.accept(AppSessionResult.success())
            }
            1 -> {
                target!!.accept(WalletProvider.METAMASK)
            }
            else -> {
                // The dialog is closed first, before target receives ARCHIVE.
                LoadingDialog.close()
                MNCallback.safeInvoke(target, "ARCHIVE")
            }
        }
    }
}
