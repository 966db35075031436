/*
 * Reacts to a billing country choice. It stores the country on the credit card composite's model,
 * updates form completion, and refreshes the form when the tax exemption state has changed.
 */
package payments.form

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.components.CreditCardComposite
import java.io.Serializable

class CreditCardCountryListener(
    private val composite: CreditCardComposite,
    private val hadTaxExemption: Boolean
) : MNConsumer<Any?>, Serializable {

    /**
     * hadTaxExemption is fixed at construction, so each call compares against that original state,
     * not the previous selection.
     */
    override fun acceptThrows(value: Any?) {
        val data = value as BillingCountryData
        composite.model.setCountry(data)
        composite.updateFormCompleted()
        // Refresh the form only when the new country changes the tax exemption state
        if (hadTaxExemption != composite.hasTaxExemption()) {
            composite.model.markDirty()
            if (composite.hasTaxExemption()) {
                composite.taxIdEditor.requestFocus()
            }
        }
    }
}
