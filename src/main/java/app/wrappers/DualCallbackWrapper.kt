/*
 * Combines two untyped objects as an int predicate, a function and a responder, casting them on
 * each call to the type that call needs.
 */
package app.wrappers

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.components.CheckBoxModel
import gl.FailableFunctions
import gl.IntPredicates
import org.apache.commons.lang3.function.FailableFunction
import org.apache.commons.lang3.function.FailableIntPredicate

class DualCallbackWrapper(val first: Any, val second: Any) : FailableIntPredicate<Throwable>, MNResponder<Any?, Any?>, FailableFunction<Any, Any, Throwable> {
    /**
     * This short-circuits, so second is not tested when first accepts i.
     */
    override fun test(i: Int) = (first as FailableIntPredicate<Throwable>).test(i) || (second as FailableIntPredicate<Throwable>).test(i)
    override fun and(predicate: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable> = IntPredicates.and ( this, predicate)
    override fun negate(): FailableIntPredicate<Throwable> = IntPredicates.negate ( this)
    override fun or(predicate: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable> = IntPredicates.or ( this, predicate)


    /**
     * Runs first, then feeds its result to second.
     */
    override fun apply(t: Any): Any = (second as FailableFunction<Any, Any, Throwable>).apply((first as FailableFunction<Any, Any, Throwable>).apply(t))
    override fun <V> andThen(after: FailableFunction<in Any, out V, Throwable>): FailableFunction<Any, V, Throwable> = FailableFunctions.andThen ( this, after )
    override fun <V> compose(before: FailableFunction<in V, out Any, Throwable>): FailableFunction<V, Any, Throwable> = FailableFunctions.compose ( this, before)

    /**
     * Ignores o; turns recording off when the checkbox is checked and on when it is not, then
     * always returns true.
     */
    override fun accept(o: Any?): Any {
        (first as ReadyToGoFragment).getViewModel().setShouldRecord(!(second as CheckBoxModel).isChecked)
        return true
    }
}
