/*
 * Predicate that returns true when a BillingCountryData item has the same country code as the
 * composite model's billing address.
 */
package payments.form

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.components.CreditCardComposite

class CreditCardCountryMatcher(private val composite: CreditCardComposite) : MNResponder<Any?, Any?> {

    override fun accept(obj: Any?): Any {
        val item = obj as BillingCountryData
        return item.countryCode == composite.model.billingAddress.countryCode
    }
}
