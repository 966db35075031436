/*
 * Adapts a Unit continuation to a Runnable. The inherited AtomicBoolean lets only the first run
 * resume it, so repeated or concurrent runs do nothing further.
 */
package app.continuation

import app.builder.TextBuilder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationRunnable(private val continuation: Continuation<Unit>) : Runnable, AtomicBoolean(false) {
    override fun run() {
        if (compareAndSet(false, true)) {
            continuation.resume(Unit)
        }
    }

    override fun toString(): String {
        return TextBuilder.create("ContinuationRunnable(ran = ").append(get()).append(')').toString()
    }
}
