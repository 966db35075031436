/*
 * Serializable action whose kind picks the branch and whose untyped arguments are cast to that
 * branch's types. Kind 0 keeps the payment selector in step with the confirm screen as it expands
 * or collapses. Any other kind opens the report-member dialog with the reason "other".
 */
package app.payments.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PaymentSelectorAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                val selectorModel = first as PaymentSelectorModel
                val selectorComposite = second as PaymentSelectorComposite
                val fragment = third as PaymentConfirmFragment

                if (selectorModel.isExpanded) {
                    // Revalidates only when an error is already showing and no saved card is
                    // chosen.
                    if (selectorModel.hasHeaderError && !selectorModel.savedCardSelected()) {
                        selectorComposite.performValidation()
                    }

                    // The fragment's active billing address is copied into the model before the
                    // collapsed summaries refresh.
                    selectorModel.billingAddress = fragment.activeBillingAddress
                    fragment.updateCollapsedSummary(fragment.billingSelector, false)
                    fragment.updateCollapsedSummary(selectorComposite, true)
                } else {
                    // On collapse, check validation and update error appearance if invalid
                    selectorModel.hasHeaderError = !fragment.paymentSelector.model.isSelectedCardValid()
                }
            }
            else -> {
                val person = first as Person
                val entityId = second as Long?
                val entityName = third as String?
                DialogUtil.showReportMemberConfirmDialog(person, "other", entityId, (entityName ?: ""))
            }
        }
    }
}
