/*
 * Signals success on a deep-link context; kind 0 does so directly, and any other kind first logs a
 * web UI launch debug line. run() passes the action to ActionDispatcher.runAction.
 */
package app.dispatch5

import app.dispatch6.ActionDispatcher

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext

import java.io.Serializable

import timber.log.Timber

class LaunchAction(val context: DeepLinkContext, val kind: Int) :
    MNAction,
    Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> context.signalSuccess()
            else -> {
                Timber.d("Web UI Launch Success...")
                context.signalSuccess()
            }
        }
    }

    override fun run() {
        ActionDispatcher.runAction(this)
    }
}
