/*
 * Routes one network result t to the wrapped consumer. caseIndex is fixed at construction and
 * decides how t is cast, logged and changed. Most cases treat t as a CommandError. Case 2 ignores
 * t entirely. Case 5 turns PostData into a PostCard and stores it in the feed before handing it
 * on.
 */
package app.callbacks3


import com.syrino.android.extensions.empty
import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

// caseIndex selects which callback body this instance runs.
class NetworkEmailConsumer(val consumer: MNConsumer<Any?>, val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        // Any caseIndex outside 0 to 5, negatives included, falls to the else branch, which
        // forwards t unchanged as a CommandError.
        when(caseIndex) {
            0 -> {
                // If t is of another type, this cast throws, and the exception leaves acceptThrows
                // as its @Throws declaration allows.
                val error = t as CommandError
                Timber.e("Failed to request network list email: $error")
                MNCallback.safeInvoke(consumer, error)
            }
            1 -> {
                val error = t as CommandError
                Timber.w("Failed to refresh the network data: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }
            2 -> {
                consumer.accept(String.empty())
            }
            3 -> {
                consumer.accept(t as CommandError)
            }
            4 -> {
                Timber.w("Could not obtain host and moderator list: %s", (t as CommandError).message)
                consumer.accept(ArrayList<Any>())
            }
            5 -> {
                val data = t as PostData
                // The consumer receives the same card instance as the one stored in the feed.
                val card = PostCard.create(data)
                Feed.storeCard(card, false)
                consumer.accept(card)
            }
            else -> {
                consumer.accept(t as CommandError)
            }
        }
    }
}
