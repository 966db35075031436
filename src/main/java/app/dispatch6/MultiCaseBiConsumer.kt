/*
 * Bundles two callbacks behind one serializable MNBiConsumer. Mode 0 debounces a two-argument
 * callback, and every other mode runs an asynchronous settings edit that keeps first marked busy
 * until a result comes back. The stored values are cast on each accept, so a wrong pairing fails
 * only then.
 */
package app.dispatch6

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.features.settings.components.SettingsEditModel
import java.io.Serializable

/**
 * MNBiConsumer whose work is picked by [mode]; [first] and [second] hold the values that work acts on.
 */
class MultiCaseBiConsumer(
    val first: Any,
    val second: Any,
    val mode: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val debouncer = first as MNDebouncer
                val callback = second as (Any?, Any?) -> Unit
                // Calls made while locked are dropped, and a callback that throws leaves the lock
                // set because scheduleUnlock is never reached.
                if (debouncer.locked) return
                debouncer.locked = true
                callback.invoke(p1, p2)
                debouncer.scheduleUnlock()
            }
            else -> {
                val editModel = first as SettingsEditModel
                val callback = second as MNBiConsumer<Any?, Any?>
                // first stays busy until the wrapped consumer gets a result. The text sent is the
                // dirtyText of p1, and the result is forwarded to p2 only after first is set idle.
                editModel.markBusy()
                val model = p1 as SettingsEditModel
                val consumer = p2 as MNConsumer<Any?>
                MNCallback.safeInvoke(callback, model.dirtyText, MNConsumer<Any?> { result ->
                    editModel.markIdle()
                    consumer.accept(result)
                })
            }
        }
    }
}
