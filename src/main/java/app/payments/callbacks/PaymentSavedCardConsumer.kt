/*
 * Handles a saved card being chosen in the payment selector. It proceeds only if a saved card is
 * selected or the fragment's payment selector passes validation. It then collapses the selector,
 * scrolls to the price breakdown and updates the composite's expansion state.
 */
package app.payments.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import java.io.Serializable

class PaymentSavedCardConsumer(
    private val fragment: PaymentConfirmFragment,
    private val selectorModel: PaymentSelectorModel,
    private val selectorComposite: PaymentSelectorComposite
) : MNConsumer<PaymentSelectorModel>, Serializable {
    override fun acceptThrows(item: PaymentSelectorModel) {
        // Because of short-circuit ||, performValidation runs only when no saved card is selected.
        if (fragment.paymentSelector.model.savedCardSelected()
            || fragment.paymentSelector.performValidation()
        ) {
            selectorModel.isExpanded = false
            fragment.scrollToView(fragment.priceBreakdown.rootView)
            selectorComposite.toggleExpansion(true)
        }
    }
}
