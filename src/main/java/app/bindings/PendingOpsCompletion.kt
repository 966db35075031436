/*
 * Counts down a shared AtomicInteger each time it is invoked, and calls onComplete through
 * MNCallback.safeInvoke whenever the count drops to zero or below.
 */
package app.bindings


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import java.util.concurrent.atomic.AtomicInteger

class PendingOpsCompletion(
    val counter: AtomicInteger,
    val onComplete: MNAction
) : () -> Unit {
    override fun invoke() {
        if (counter.decrementAndGet() <= 0) {
            Timber.d("All async operations completed.")
            MNCallback.safeInvoke(onComplete)
        }
    }
}
