/*
 * Logs a warning when fetching the upcoming event for a space fails.
 */
package app.events3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class TopEventFailureCallback(
        private val spaceId: Long
) : MNConsumer<CommandError>, Serializable {

    /**
     * Only the space id is logged; the error's details are dropped.
     */
    override fun acceptThrows(error: CommandError) {
        Timber.w("Failed to fetch upcoming Event for Space $spaceId")
    }
}
