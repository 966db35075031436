/*
 * Adapts a coroutine continuation to an AndroidX Consumer that resumes it at most once. The
 * inherited AtomicBoolean flips on the first accept, later values are dropped, and toString
 * reports the flag.
 */
package app.continuation

import androidx.core.util.Consumer
import app.builder.TextBuilder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationConsumer<T>(private val continuation: Continuation<T>) : Consumer<T>, AtomicBoolean(false) {
    override fun accept(t: T) {
        if (compareAndSet(false, true)) {
            continuation.resume(t)
        }
    }

    override fun toString(): String {
        return TextBuilder.create("ContinuationConsumer(resultAccepted = ").append(get()).append(')').toString()
    }
}
