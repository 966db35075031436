/*
 * One class plays three roles, and first and second mean something different in each. As a
 * function it composes two functions. As a responder it updates the notify flag from a checkbox.
 * As a boolean supplier it tests second with first as a predicate.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.components.CheckBoxModel
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailableFunction

// Shared callback: the notify-members checkbox responder, a composed function and a predicate supplier
class ShouldNotifyResponder(val first: Any, val second: Any) : MNResponder<Any?, Any?>, FailableBooleanSupplier<Throwable>,
    FailableFunction<Any?, Any?, Throwable> {

    override fun apply(input: Any?): Any? {
        first as FailableFunction<Any?, Any?, Throwable>
        second as FailableFunction<Any?, Any?, Throwable>
        // second runs first: apply(x) equals first(second(x)).
        return first.apply(second.apply(input))
    }

    override fun accept(p: Any?): Any {
        first as ReadyToGoFragment
        second as CheckBoxModel
        p as CheckBoxModel
        // The flag is the inverse of second's checked state, so a checked box gives
        // shouldNotifyMembers false. The state comes from second, not p.
        first.broadcast.shouldNotifyMembers = !second.isChecked
        return true
    }

    override fun getAsBoolean(): Boolean {
        first as Functions.FailablePredicate<Any?, Throwable>
        return first.test(second)
    }

}
