/*
 * Resume-once adapter implementing java.util.function.Consumer, which needs API level N; the first
 * accept resumes the continuation and later calls are ignored. Its toString uses the
 * ContinuationConsumer label.
 */
package app.continuation

import android.os.Build
import androidx.annotation.RequiresApi
import app.builder.TextBuilder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@RequiresApi(Build.VERSION_CODES.N)
class JavaContinuationConsumer<T>(private val continuation: Continuation<T>) : java.util.function.Consumer<T>, AtomicBoolean(false) {
    override fun accept(t: T) {
        if (compareAndSet(false, true)) {
            continuation.resume(t)
        }
    }

    override fun toString(): String {
        return TextBuilder.create("ContinuationConsumer(resultAccepted = ").append(get()).append(')').toString()
    }
}
