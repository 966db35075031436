package app.tasks


import timber.log.Timber
import com.google.firebase.perf.transport.TransportManager

/**
 * Hands one queued performance event on once the transport manager is initialized (kind 1); the
 * manager in this build has no transport behind it, so the event is only logged.
 */
class TransportTask(private val manager: TransportManager, private val event: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (manager.isInitialized) Timber.d("Performance event dispatched: %s", event)
    }
}
