/*
 * Debounces a four-argument callback: while unlocked, it locks the debouncer, runs the callback,
 * then calls scheduleUnlock; calls while locked are dropped.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNQuadConsumer
import java.io.Serializable

class DebouncedQuadConsumer(
    val debouncer: MNDebouncer,
    val callback: (Any?, Any?, Any?, Any?) -> Unit,
) : MNQuadConsumer<Any?, Any?, Any?, Any?>, Serializable {

    override fun accept(param1: Any?, param2: Any?, param3: Any?, param4: Any?) {
        if (!debouncer.locked) {
            debouncer.locked = true
            callback(param1, param2, param3, param4)
            // Reached only if the callback returns; a throwing callback leaves the debouncer
            // locked.
            debouncer.scheduleUnlock()
        }
    }
}
