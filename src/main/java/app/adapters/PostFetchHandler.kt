/*
 * PostFetchHandler is one object that serves as a DRM provider, a predicate, an int responder and
 * a timed-wait consumer. Each of these casts the captured value to its own type.
 */
package app.adapters

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import org.apache.commons.lang3.function.FailableBiConsumer
import org.apache.commons.lang3.function.FailablePredicate

/**
 * Shared callback; each implemented member treats [captured] as the object it needs.
 */
class PostFetchHandler(val captured: Any?) : DrmSessionManagerProvider,
    FailablePredicate<Any?, Throwable>,
    MNResponder<Boolean, Int>,
    FailableBiConsumer<Long, Int, Throwable> {

    /**
     * The int argument is ignored; the answer comes only from the fragment's view model.
     */
    override fun accept(value: Int): Boolean {
        val fragment = captured as GlobalCreationFragment
        return fragment.viewModel.hasSelectedSpace
    }

    /**
     * Object.wait requires the caller to hold the captured object's monitor; otherwise it throws
     * IllegalMonitorStateException.
     */
    override fun accept(timeout: Long, nanos: Int) {
        (captured as java.lang.Object).wait(timeout, nanos)
    }

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        // Every media item gets the same captured manager.
        return captured as DrmSessionManager
    }

    // Negation of the captured predicate
    override fun test(value: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val predicate = captured as FailablePredicate<Any?, Throwable>
        return !predicate.test(value)
    }
}
