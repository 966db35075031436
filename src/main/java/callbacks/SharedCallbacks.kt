/*
 * Holds three shared, serializable callback singletons for background work: a conversation-count
 * logger, a notification-fetch logger and an unblock-failure handler that logs and shows the
 * error. Each keeps its work in the throwing method and routes the plain one through a dispatcher.
 */
package callbacks


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Callbacks of background fetches. */
object SharedCallbacks {
        /** Background conversation fetch finished; the count is only logged. */
        @JvmField
        val onConversationsFetched: MNConsumer<Int> = object : MNConsumer<Int>, Serializable {
            override fun accept(count: Int) = ConsumerDispatch.acceptSafely(this, count)

            override fun acceptThrows(count: Int) {
                // %d takes the Int count, so a count of zero logs as "Fetched 0 conversations".
                Timber.d("Fetched %d conversations", count)
            }
        }

        /** Background notification fetch finished; only logged. */
        @JvmField
        val onNotificationsFetched: MNAction = object : MNAction, Serializable {
            // Unlike the two consumers here, this action goes through ActionDispatcher.run rather
            // than a safely variant.
            override fun run() = ActionDispatcher.run(this)

            override fun runThrows() {
                Timber.d("Fetched notifications")
            }
        }

        /** Unblocking a member failed: logged and shown. */
        @JvmField
        val unblockFailure: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
            override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

            override fun acceptThrows(error: CommandError) {
                Timber.e("Failed to unblock the member: %s", error.message)
                DialogUtil.showError(error)
            }
        }
}
