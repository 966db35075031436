/*
 * Logs the failed command's message as a Timber warning and does nothing else, so the conversation
 * screen is left as it was.
 */
package failures


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Failure of loading the space of a conversation; the conversation stays usable. */
class SpaceLoadFailedAction : MNConsumer<CommandError>, Serializable {
    override fun accept(value: CommandError) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not load the conversation space: %s", error.message)
    }

    companion object {
        @JvmField
        val INSTANCE = SpaceLoadFailedAction()
    }
}
