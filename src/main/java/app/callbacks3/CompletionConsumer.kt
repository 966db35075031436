/*
 * Routes a completion value to the captured action or consumer according to selector. With 0 it
 * reads a config result, running the action on success or passing the original error to the
 * consumer. With any other value it logs an upload failure, runs the action and then passes the
 * error on.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Serializable consumer that reports a result to either [action] or [consumer],
 * depending on [selector].
 */
class CompletionConsumer(
    @JvmField val action: MNAction, @JvmField val consumer: MNConsumer<Any?>, @JvmField val selector: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param: Any?) {
        if (selector == 0) {
            val result = param as AppConfigResult
            if (result.isSuccess) {
                MNCallback.safeInvoke(action)
            } else {
                MNCallback.safeInvoke(consumer, result.originalError)
            }
        } else {
            val error = param as CommandError
            Timber.w("File Upload Failure: %s", error.message)
            // On this path both callbacks fire: the action runs before the consumer receives the
            // error.
            action.run()
            MNCallback.safeInvoke(consumer, error)
        }
    }
}
