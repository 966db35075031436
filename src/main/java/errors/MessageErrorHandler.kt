/*
 * Handles a failed command by logging its message as a Timber warning and then showing the error
 * in a dialog; the handler keeps no state.
 */
package errors


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Failure of sending a chat message. */
class MessageErrorHandler : MNConsumer<CommandError>, Serializable {
    override fun accept(value: CommandError) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not send the message: %s", error.message)
        DialogUtil.showError(error)
    }

    companion object {
        @JvmField
        val DEFAULT = MessageErrorHandler()
    }
}
