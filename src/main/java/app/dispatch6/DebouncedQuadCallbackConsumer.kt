/*
 * Debounces a four-argument callback: when unlocked, it locks the debouncer and calls the callback
 * with an ActionHandler on that debouncer; calls while locked are dropped.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNQuadConsumer
import java.io.Serializable

class DebouncedQuadCallbackConsumer(
    val debouncer: MNDebouncer,
    val callback: (Any?, Any?, Any?, Any?, ActionHandler) -> Unit,
) : MNQuadConsumer<Any?, Any?, Any?, Any?>, Serializable {

    override fun accept(param1: Any?, param2: Any?, param3: Any?, param4: Any?) {
        if (!debouncer.locked) {
            debouncer.locked = true
            callback(param1, param2, param3, param4, ActionHandler(debouncer, 0))
        }
    }
}
