/*
 * Handles a change in the payment card section's expanded state, mirroring the billing handler.
 * run() only passes the action to ActionDispatcher, and runThrows() does the work. When the
 * section is expanded, it may revalidate the card form, copies the fragment model's selected
 * address into the selector model, then collapses the billing container and expands the payment
 * one. When collapsed, it sets the header error from whether the selected card is valid.
 */
package app.onboarding.callbacks


import com.syrino.android.features.onboarding.screens.handleExpansion
import com.syrino.android.app.callbacks.MNAction
import app.dispatch6.ActionDispatcher
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.ui.components.CollapsibleContainerComponent

import java.io.Serializable

class PaymentExpansionAction(
    val selectorModel: PaymentSelectorModel,
    val paymentComposite: PaymentSelectorComposite,
    val fragmentModel: PaymentFragmentModel,
    val billingContainer: CollapsibleContainerComponent<*, *>,
    val onGetContentSummary: (CollapsibleContainerComponent<*, *>) -> String,
    val paymentContainer: CollapsibleContainerComponent<*, *>
) : MNAction, Serializable {
    override fun runThrows() {
        if (selectorModel.isExpanded) {
            // Validation reruns only when a header error is already flagged and no saved card is
            // selected.
            if (selectorModel.hasHeaderError && !selectorModel.savedCardSelected()) {
                paymentComposite.performValidation()
            }
            selectorModel.billingAddress = fragmentModel.selectedAddress
            handleExpansion(billingContainer, false, onGetContentSummary)
            handleExpansion(paymentContainer, true, onGetContentSummary)
        } else {
            // This flag is checked on the next expansion, where a set flag with no saved card
            // triggers validation.
            selectorModel.hasHeaderError = !paymentComposite.model.isSelectedCardValid()
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
