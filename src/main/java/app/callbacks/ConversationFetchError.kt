/*
 * A shared, stateless consumer for a failed conversation fetch. accept passes the CommandError to
 * ConsumerDispatch.acceptSafely, and acceptThrows writes an error log with the error's message
 * before it shows the error dialog.
 */
package app.callbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** A conversation that could not be fetched: the error is logged and shown. */
class ConversationFetchError : MNConsumer<CommandError>, Serializable {
    override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

    override fun acceptThrows(error: CommandError) {
        // The message is passed as a format argument, so any percent signs in it are not read as
        // format codes.
        Timber.e("Could not fetch conversation: %s", error.message)
        DialogUtil.showError(error)
    }

    companion object {
        @JvmField
        val INSTANCE = ConversationFetchError()
    }
}
