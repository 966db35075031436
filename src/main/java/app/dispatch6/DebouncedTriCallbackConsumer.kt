/*
 * Debounces a three-argument callback: when unlocked, it locks the debouncer and calls the
 * callback with a DialogAction on that debouncer; calls while locked are dropped.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNTriConsumer
import java.io.Serializable

class DebouncedTriCallbackConsumer(
    val debouncer: MNDebouncer,
    val callback: (Any?, Any?, Any?, DialogAction) -> Unit,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(param1: Any?, param2: Any?, param3: Any?) {
        if (!debouncer.locked) {
            debouncer.locked = true
            callback(param1, param2, param3, DialogAction(debouncer, 0))
        }
    }
}
