/*
 * Adapts one held item to several callback interfaces at once: a Play services failure listener, a
 * responder and a failable two-argument predicate. onFailure hands the exception to the item,
 * treated as a consumer. accept picks its behaviour from method. The and, or and negate
 * combinators are built by PredicateCombinators with this object as one operand.
 */
package app.callbacks7


import timber.log.Timber
import android.view.View
import android.widget.TextView
import app.predicates.PredicateCombinators
import com.google.android.gms.tasks.OnFailureListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.screens.PostDetailFragment
import org.apache.commons.lang3.function.FailableBiPredicate

class PredicateResponder(
    @JvmField val item: Any, @JvmField val method: Int
) : OnFailureListener, MNResponder<Any?, Any?>, FailableBiPredicate<Any, Any, Throwable> {

    override fun onFailure(e: Exception) {
        val consumer = item as MNConsumer<Any?>
        consumer.accept(e)
    }

    override fun accept(arg0: Any?): Any {
        // With method 1, the item is a PostDetailFragment and accept returns the result of its
        // draft-discard confirmation. Any other method treats the item as a label and answers
        // whether the View is a TextView whose text equals the label resolved with that view's
        // context; for example, a Button whose text matches returns true.
        return when (method) {
            1 -> {
                val postDetailEditor = item as PostDetailFragment
                Timber.d("Editor Cancel Button Clicked...")
                postDetailEditor.confirmDiscardDraft(null)
            }
            else -> {
                val label = item as MNString
                val argument = arg0 as View
                (argument is TextView) && argument.text.toString() == label.get(argument.context)
            }
        }
    }

    override fun and(predicate: FailableBiPredicate<Any, Any, Throwable>): FailableBiPredicate<Any, Any, Throwable> {
        return PredicateCombinators.and(this, predicate)
    }

    override fun negate(): FailableBiPredicate<Any, Any, Throwable> {
        return PredicateCombinators.negate(this)
    }

    override fun or(predicate: FailableBiPredicate<Any, Any, Throwable>): FailableBiPredicate<Any, Any, Throwable> {
        return PredicateCombinators.or(this, predicate)
    }

    @Throws(Throwable::class)
    override fun test(t: Any, u: Any): Boolean {
        // Inverts the item's own predicate, so test is true exactly when the wrapped test returns
        // false, and any exception that test throws passes straight through.
        return !(item as FailableBiPredicate<Any, Any, Throwable>).test(t, u)
    }
}
