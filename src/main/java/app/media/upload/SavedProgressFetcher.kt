/*
 * Asks the video source to fetch its saved progress, using the success action passed as t and the
 * subscription handler given at construction.
 */
package app.media.upload

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.VideoSource
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * MNBiConsumer that fetches saved video progress.
 */
class SavedProgressFetcher(
    private val source: VideoSource,
    private val handler: SubscriptionHandler
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * A t that is not an MNAction throws ClassCastException here.
     */
    override fun accept(t: Any?, u: Any?) {
        val onSuccess = t as MNAction
        @Suppress("UNCHECKED_CAST")
        val onError = u as MNConsumer<CommandError>
        source.fetchSavedProgress(handler, onSuccess)
    }
}
