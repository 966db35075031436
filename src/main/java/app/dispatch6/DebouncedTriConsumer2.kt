package app.dispatch6

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/**
 * MNBiConsumer that locks [debouncer] and calls [consumer] only while the debouncer is unlocked;
 * the consumer also gets an action built from the debouncer.
 */
class DebouncedTriConsumer2(
    val debouncer: MNDebouncer,
    val consumer: (Any?, Any?, ViewUpdateAction) -> Unit
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * A locked debouncer drops the call.
     */
    override fun accept(p1: Any?, p2: Any?) {
        if (debouncer.locked) return
        debouncer.locked = true
        // No unlock here; the consumer gets a ViewUpdateAction built from the debouncer.
        consumer.invoke(p1, p2, ViewUpdateAction(debouncer, 0))
    }
}
