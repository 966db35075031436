/*
 * Debounces a three-argument callback: while unlocked, it locks, runs the callback, then calls
 * scheduleUnlock; calls while locked are dropped.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import java.io.Serializable

class DebouncedTriConsumer(
    val debouncer: MNDebouncer,
    val callback: (Any?, Any?, Any?) -> Unit,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(param1: Any?, param2: Any?, param3: Any?) {
        if (!debouncer.locked) {
            debouncer.locked = true
            callback(param1, param2, param3)
            // Skipped if the callback throws, leaving the debouncer locked.
            debouncer.scheduleUnlock()
        }
    }
}
