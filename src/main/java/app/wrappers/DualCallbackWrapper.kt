package app.wrappers

import android.content.Context
import android.content.Intent
import app.tasks.TaskResultContinuation
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.components.CheckBoxModel
import gl.Consumers
import gl.FailableFunctions
import gl.IntPredicates
import gl.LongPredicates
import org.apache.commons.lang3.function.FailableConsumer
import org.apache.commons.lang3.function.FailableFunction
import org.apache.commons.lang3.function.FailableIntPredicate
import org.apache.commons.lang3.function.FailableLongPredicate

/**
 * Each interface method casts first and second to the type it needs, so only the methods matching
 * what was passed in may be called; any other throws ClassCastException.
 */
class DualCallbackWrapper(val first: Any, val second: Any) : Continuation<Any, Any>, FailableIntPredicate<Throwable>, MNResponder<Any?, Any?>, FailableFunction<Any, Any, Throwable>, SynchronizationGuard.CriticalSection<Any>, FailableConsumer<Any, Throwable>, FailableLongPredicate<Throwable> {
    // Result code 402 on Android O and later falls back to binding the messaging service
    override fun then(task: Task<Any>): Any = if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402)
        /**
         * Casts task.result to Int, so a non-Int result throws here; below Android O, or for any
         * other code, the original task is returned unchanged.
         */
        FcmBroadcastProcessor.bindToMessagingService(first as Context, second as Intent).continueWith(TaskExecutor.INSTANCE, TaskResultContinuation.INSTANCE)
    else task
    /**
     * Returns whether the uploader's event store still holds events for this transport context.
     */
    override fun execute(): Any = (first as Uploader).eventStore.hasPendingEventsFor(second as TransportContext)
    /**
     * Runs first, then second, with the same value; if first throws, second never runs.
     */
    override fun accept(o: Any) { (first as FailableConsumer<Any, Throwable>).accept(o); (second as FailableConsumer<Any, Throwable>).accept(o) }
    override fun andThen(consumer: FailableConsumer<in Any, Throwable>): FailableConsumer<Any, Throwable> = Consumers.andThen ( this, consumer)

    /**
     * Short-circuits: second is not tested when first already returns true.
     */
    override fun test(i: Int) = (first as FailableIntPredicate<Throwable>).test(i) || (second as FailableIntPredicate<Throwable>).test(i)
    override fun and(predicate: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable> = IntPredicates.and ( this, predicate)
    override fun negate(): FailableIntPredicate<Throwable> = IntPredicates.negate ( this)
    override fun or(predicate: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable> = IntPredicates.or ( this, predicate)


    /**
     * Same short-circuit as the int test: second runs only if first returns false.
     */
    override fun test(l: Long) = (first as FailableLongPredicate<Throwable>).test(l) || (second as FailableLongPredicate<Throwable>).test(l)
    override fun and(predicate: FailableLongPredicate<Throwable>): FailableLongPredicate<Throwable> = LongPredicates.and ( this, predicate)
    override fun negate(): FailableLongPredicate<Throwable> = LongPredicates.negate ( this)
    override fun or(predicate: FailableLongPredicate<Throwable>): FailableLongPredicate<Throwable> = LongPredicates.or ( this, predicate)


    /**
     * Feeds t through first, then passes that result to second, e.g. x -> first(x) ->
     * second(first(x)).
     */
    override fun apply(t: Any): Any = (second as FailableFunction<Any, Any, Throwable>).apply((first as FailableFunction<Any, Any, Throwable>).apply(t))
    override fun <V> andThen(after: FailableFunction<in Any, out V, Throwable>): FailableFunction<Any, V, Throwable> = FailableFunctions.andThen ( this, after )
    override fun <V> compose(before: FailableFunction<in V, out Any, Throwable>): FailableFunction<V, Any, Throwable> = FailableFunctions.compose ( this, before)

    /**
     * Recording is set to the opposite of the checkbox, so checked means no recording; always
     * reports true.
     */
    override fun accept(o: Any?): Any {
        (first as ReadyToGoFragment).getViewModel().setShouldRecord(!(second as CheckBoxModel).isChecked)
        return true
    }
}
