/*
 * Handles a failed command only by logging its message as a Timber warning; nothing is shown to
 * the user and no state changes.
 */
package failures


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Failure of refreshing a conversation; the old messages stay. */
class RefreshErrorHandler : MNConsumer<CommandError>, Serializable {
    override fun accept(value: CommandError) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not refresh the conversation: %s", error.message)
    }

    companion object {
        /**
         * Holds no state, so this one instance can serve every caller; it is a static field for
         * Java.
         */
        @JvmField
        val DEFAULT = RefreshErrorHandler()
    }
}
