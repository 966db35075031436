/*
 * Reports deep-link command failures to a DeepLinkContext. acceptThrows casts the argument to
 * CommandError, logs its message with Timber using a text chosen by variant, then calls
 * signalError. accept hands itself and the value to ConsumerDispatch whatever the variant.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class DeepLinkErrorConsumer2(
    @JvmField val context: DeepLinkContext,
    @JvmField val variant: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        // Every variant other than 0 logs the space-fetch text. A null or non-CommandError
        // argument fails the cast before anything is logged.
        when (variant) {
            0 -> {
                val context = this.context
                val it = t as CommandError
                Timber.e("Could not open post for comment: %s", it.message)
                context.signalError(it)
            }
            else -> {
                val context = this.context
                val it = t as CommandError
                Timber.e("Failed to fetch the space: %s", it.message)
                context.signalError(it)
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
