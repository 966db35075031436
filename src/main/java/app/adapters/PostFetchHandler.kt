package app.adapters

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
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
    SQLiteEventStore.a_2<SQLiteDatabase, Any?>,
    MNResponder<Boolean, Int>,
    FailableBiConsumer<Long, Int, Throwable> {

    override fun accept(value: Int): Boolean {
        // The value argument is ignored; the answer depends only on the fragment's view model.
        val fragment = captured as GlobalCreationFragment
        return fragment.viewModel.hasSelectedSpace
    }

    override fun apply(database: SQLiteDatabase): Any? {
        val eventStore = captured as SQLiteEventStore
        // Deletes every row of log_event_dropped, then stamps the upload time.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.r.time)
            .execute()
        return null
    }

    /**
     * The caller must hold the monitor of captured, otherwise wait throws
     * IllegalMonitorStateException.
     */
    override fun accept(timeout: Long, nanos: Int) {
        (captured as java.lang.Object).wait(timeout, nanos)
    }

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        // The same manager is returned for every media item.
        return captured as DrmSessionManager
    }

    // Negation of the captured predicate
    override fun test(value: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val predicate = captured as FailablePredicate<Any?, Throwable>
        // Exceptions from the captured predicate propagate unchanged.
        return !predicate.test(value)
    }
}
