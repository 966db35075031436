/*
 * Turns a CommandError into one of three calls on delegate, chosen by kind: 0 logs the message and
 * HTTP status and sends AppSessionResult.muatFailure(error); 1 calls delegate.accept directly; any
 * other kind goes through MNCallback.safeInvoke.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class ErrorForwardingConsumer2(val delegate: MNConsumer<Any?>, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(t: Any?) = ConsumerDispatch.acceptSafely(this, t)

    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                val onComplete = delegate
                // Every branch casts t to CommandError, so a null or non-CommandError value makes
                // the cast throw.
                val error = t as CommandError
                Timber.d("Failed to resolve user token from MUAT: ${error.message} (HTTP ${error.status})")
                MNCallback.safeInvoke(onComplete, AppSessionResult.muatFailure(error))
            }
            1 -> {
                val t = t as CommandError
                delegate.accept(t)
            }
            else -> {
                val error = t as CommandError
                MNCallback.safeInvoke(delegate, error)
            }
        }
    }
}
