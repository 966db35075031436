/*
 * Handles a change in the billing address section's expanded state. run() only passes the action
 * to ActionDispatcher, and runThrows() does the work. When the model reports the section expanded,
 * it may revalidate the address form, copies the stored billing address into the model, then
 * collapses the payment container and expands the billing one. When collapsed, it records whether
 * the selected address is incomplete.
 */
package app.onboarding.callbacks


import com.syrino.android.features.onboarding.screens.handleExpansion
import com.syrino.android.app.callbacks.MNAction
import app.dispatch6.ActionDispatcher
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.ui.components.CollapsibleContainerComponent

import java.io.Serializable

class BillingExpansionAction(
    val selectorModel: BillingSelectorModel,
    val billingContainer: CollapsibleContainerComponent<*, *>,
    val paymentContainer: CollapsibleContainerComponent<*, *>,
    val onGetContentSummary: (CollapsibleContainerComponent<*, *>) -> String,
    val billingComposite: BillingSelectorComposite
) : MNAction, Serializable {
    override fun runThrows() {
        if (selectorModel.isExpanded) {
            // Validation reruns only when a header error is already flagged and no saved address
            // is selected.
            if (selectorModel.hasHeaderError && !selectorModel.savedAddressSelected()) {
                (billingContainer as BillingSelectorComposite).performValidation()
            }
            selectorModel.newAddress = Onboarding.userCredentials.billingAddress
            handleExpansion(paymentContainer, false, onGetContentSummary)
            handleExpansion(billingContainer, true, onGetContentSummary)
        } else {
            // The flag set on collapse is the one checked above on the next expansion, so an
            // incomplete address triggers validation when the section is reopened.
            selectorModel.hasHeaderError = !billingComposite.currentlySelectedAddress.isFull
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
