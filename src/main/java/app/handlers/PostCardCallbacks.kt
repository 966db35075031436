package app.handlers

import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shared error handlers of post card refreshes and setting commits. */
object PostCardCallbacks {
    /** A failed post card refresh is logged and shown. */
    @JvmField
    val REFRESH_CALLBACK: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

        override fun acceptThrows(error: CommandError) {
            Timber.e("Failed to refresh post card: %s", error.message)
            DialogUtil.showError(error)
        }
    }

    /** A failed commit of the user's settings is logged and shown. */
    @JvmField
    val onCommitFailure: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

        override fun acceptThrows(error: CommandError) {
            Timber.e("Failed to commit user changes: %s", error.message)
            DialogUtil.showError(error)
        }
    }
}
