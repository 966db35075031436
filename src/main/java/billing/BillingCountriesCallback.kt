/*
 * Callback for the billing-country fetch: copies the received list onto the fragment, returns the
 * button to idle, then runs the waiting action.
 */
package billing

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Stores the loaded billing countries on the billing screen, then continues with the waiting action. */
class BillingCountriesCallback(@JvmField val fragment: SettingsBillingFragment, @JvmField val buttonModel: LegacyButtonModel, @JvmField val callback: MNAction) : MNConsumer<Any?>, Serializable {
    /**
     * A null value fails the cast to Any before ConsumerDispatch.acceptSafely is reached.
     */
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val countries = (value as ListData<BillingCountryData>).items
        // Stored before callback.run, so the waiting action already sees the countries; the
        // ArrayList constructor copies the items.
        fragment.billingCountries = ArrayList(countries)
        buttonModel.markIdle()
        callback.run()
    }
}
