/*
 * Runs when a billing plan is picked in the billing selector. It collapses that selector's model,
 * scrolls the payment confirm fragment to one of its sections, and then updates the composite's
 * expansion state.
 */
package app.payments.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import java.io.Serializable

class BillingPlanSelectedConsumer(
    private val selectorModel: BillingSelectorModel,
    private val plan: PlanData,
    private val fragment: PaymentConfirmFragment,
    private val selectorComposite: BillingSelectorComposite
) : MNConsumer<BillingSelectorModel>, Serializable {
    override fun acceptThrows(selectedPlan: BillingSelectorModel) {
        selectorModel.isExpanded = false
        // When plan.isNotPaid is true, the target is the price breakdown; otherwise it is the
        // payment selector.
        val viewToScroll =
            if (plan.isNotPaid) fragment.priceBreakdown.rootView
            else fragment.paymentSelector.rootView
        fragment.scrollToView(viewToScroll)
        selectorComposite.toggleExpansion(true)
    }
}
