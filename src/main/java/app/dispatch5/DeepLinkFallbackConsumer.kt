/*
 * Passes deep-link command failures to a DeepLinkContext. acceptThrows casts the argument to
 * CommandError and calls signalError, and only variant 0 logs the message with Timber first.
 * accept hands itself and the value to ConsumerDispatch for every variant.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class DeepLinkFallbackConsumer(
    @JvmField val context: DeepLinkContext,
    @JvmField val variant: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (variant) {
            0 -> {
                val context = this.context
                val error = t as CommandError
                Timber.e("Could not open post: %s", error.message)
                context.signalError(error)
            }
            else -> {
                val context = this.context
                // Any variant other than 0 signals without logging. A null or non-CommandError
                // argument throws at the cast.
                val error = t as CommandError
                context.signalError(error)
            }
        }
    }

    override fun accept(value: Any?) {
        when (variant) {
            0 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }
}
