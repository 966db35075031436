/*
 * Holds an untyped handler and an integer kind so one serializable class can serve as four
 * two-argument callbacks, casting the handler and both arguments to the types each kind expects.
 * Kind 0 refreshes the current user, kind 1 switches a price breakdown between two plans, kind 2
 * stores an edited last name on a user, and any other kind forwards both arguments to a wrapped
 * MNBiConsumer.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable

class DispatchBiConsumer(@JvmField val handler: Any?, @JvmField val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?) {
        when (kind) {
            0 -> { handler as SubscriptionHandler
        first as MNAction
        second as MNConsumer<Any?>
        val companion = App
        User.current().refresh(handler, first, (second as MNConsumer<CommandError>?))
        }
            1 -> { handler as PriceBreakdownDriver
        first as PriceBreakdownComposite
        second as Boolean
        val newData: PlanData
        Timber.d("Plan Switch Toggled: %s", second)
        // While tax is being calculated the plan stays unchanged, yet the toggle listener below is
        // still told the new switch state. For example, second = true picks bundleData.secondPlan.
        // If fetchTaxIfNeeded then returns false, the breakdown is rendered at once; otherwise
        // renderBreakdown is not called here.
        if (handler.isTaxBeingCalculated) {
            Timber.d("Cannot toggle plans when tax is being calculated. The UI is supposed to be disabled")
        } else {
            if (second) {
                newData = handler.bundleData.secondPlan
            } else {
                newData = handler.bundleData.firstPlan
            }
            handler.payload.planData = newData
            if (!handler.fetchTaxIfNeeded()) {
                handler.renderBreakdown(true)
            }
        }
        handler.toggleListener?.accept(second)
        }
            2 -> { handler as User
        first as LegacyEditComponent
        second as String
        val companion = ProfileEditFragment
        handler.lastName = second
        }
            else -> { handler as MNBiConsumer<Any?, Any?>
        // A null index is allowed here, but a null or mistyped component makes the next cast
        // throw.
        first as Int?
        second as BaseComponent<*, *>
        val companion = ListCreatorContainerComponent
        handler.accept(first, second)
        }
        }
    }
}
