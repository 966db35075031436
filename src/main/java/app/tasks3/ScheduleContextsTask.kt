package app.tasks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder

// target holds a WorkInitializer when run as a critical section, or an MNConsumer<Int> when used as a responder.
class ScheduleContextsTask(@JvmField val target: Any?) : MNResponder<Any?, Any?> {

    /**
     * Used as a responder: forwards the input to the consumer held in target, which must be an
     * MNConsumer<Int>, and always returns true.
     */
    override fun accept(input: Any?): Any? {
        val consumer = this.target as MNConsumer<Int?>
        val value = input as Int?
        consumer.accept(value)
        return true
    }
}
