package app.tasks3

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder

// target holds a WorkInitializer when run as a critical section, or an MNConsumer<Int> when used as a responder.
class ScheduleContextsTask(@JvmField val target: Any?) : SynchronizationGuard.CriticalSection<Any?>, MNResponder<Any?, Any?> {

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

    /**
     * Used as a critical section: schedules every active context with 1, so target must be a
     * WorkInitializer or the cast throws.
     */
    override fun execute(): Any? {
        val initializer = this.target as WorkInitializer
        val contexts = initializer.b.loadActiveContexts()
        for (context in contexts) {
            initializer.c.schedule(context, 1)
        }
        return null
    }
}
