/*
 * Static helpers that forward space lookups to a SpaceRepository, passing null for its two
 * optional middle arguments, and drop a cached space by its id through Spaces. Results arrive only
 * through the onSuccess and onError consumers passed in.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

class SpaceLoader<T : Space> {
    companion object {
        /** Fetches the space, passing null for the two optional arguments. */
        @JvmStatic
        fun <T : Space> fetchSpace(
            repository: SpaceRepository<T>,
            subscriptionHandler: SubscriptionHandler?,
            spaceId: Long,
            onSuccess: MNConsumer<T>,
            onError: MNConsumer<CommandError>
        ) {
            // Goes through getOrFetch, whereas refreshSpace calls refresh with the same arguments.
            repository.getOrFetch(subscriptionHandler, spaceId, null, null, onSuccess, onError)
        }

        /** Refreshes the space, passing null for the two optional arguments. */
        @JvmStatic
        fun <T : Space> refreshSpace(
            repository: SpaceRepository<T>,
            subscriptionHandler: SubscriptionHandler?,
            spaceId: Long,
            onSuccess: MNConsumer<T>,
            onError: MNConsumer<CommandError>
        ) {
            repository.refresh(subscriptionHandler, spaceId, null, null, onSuccess, onError)
        }

        @JvmStatic
        fun <T : Space> removeCachedSpace(repository: SpaceRepository<T>, spaceId: Long) {
            // Removes the entry by its id from the Spaces cache.
            Spaces.removeCached(spaceId)
        }
    }
}
