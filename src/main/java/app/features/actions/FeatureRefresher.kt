/*
 * Reloads the space that owns a feature and runs the caller's action once the reload delivers that
 * space. Errors go straight to the caller's error consumer.
 */
package app.features.actions

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/** Refresh of features through their owning space. */
object FeatureRefresher {
        /** Refreshes the space that owns the feature; onSuccess runs once it is reloaded. */
        @JvmStatic
        fun refreshFeatureParent(feature: Feature<*>, handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
            OwnableSpace.refresh(handler, feature.parentId, Refreshed(onSuccess), onError)
        }

        /**
         * Adapts the caller's no-argument action to the space consumer that OwnableSpace.refresh
         * expects. The reloaded space itself is ignored.
         */
        private class Refreshed(val onSuccess: MNAction) : MNConsumer<OwnableSpace>, Serializable {
            /**
             * The work is in acceptThrows; accept only hands off to ConsumerDispatch.
             */
            override fun accept(value: OwnableSpace) = ConsumerDispatch.acceptSafely(this, value)

            override fun acceptThrows(value: OwnableSpace) = onSuccess.run()
        }
}
