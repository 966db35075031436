/*
 * Handles the result of a fetch made for a deep link, with branch deciding how the item is read.
 * Branch 1 opens the pinned feed for the returned space, using the context's pinned type, and
 * reports success. Branch 0 and any other branch treat the item as a CommandError and report it,
 * but only branch 0 logs it first.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import java.io.Serializable

class DeepLinkFetchConsumer(
    @JvmField val context: DeepLinkContext, @JvmField val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (branch) {
            0 -> {
                // The cast throws ClassCastException if the item does not match the type this
                // branch expects.
                val error = item as CommandError
                Timber.e("Could not fetch conversation: %s", error.message)
                context.signalError(error)
            }
            1 -> {
                val space = item as OwnableSpace
                PinnedFeedFragment.create(space, context.pinnedType).show()
                context.signalSuccess()
            }
            else        -> {
                val error = item as CommandError
                context.signalError(error)
            }
        }
    }
}
