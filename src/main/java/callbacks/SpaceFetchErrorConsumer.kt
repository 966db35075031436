/*
 * Consumer of a CommandError that only logs a warning naming the space id; accept hands itself and
 * the value to ConsumerDispatch.dispatch, while acceptThrows does the logging.
 */
package callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class SpaceFetchErrorConsumer(val spaceId: Long) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        Timber.w("Failed fetching Space ${spaceId} for fetchTopFeedItems()!")
    }

    override fun accept(value: CommandError) = ConsumerDispatch.dispatch(this, value)
}
