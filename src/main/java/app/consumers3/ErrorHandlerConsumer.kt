/*
 * Logs a failed reply fetch as a warning with the error's message, then forwards that same error
 * to onError.
 */
package app.consumers3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Failure of fetching the replies of a comment. */
class ErrorHandlerConsumer(@JvmField val onError: MNConsumer<CommandError>) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Any value that is not a CommandError fails this cast.
        val error = value as CommandError
        Timber.w("Child comments fetch failed: %s", error.message)
        onError.accept(error)
    }
}
