/*
 * Builds a settings screen that shows a billing address form for a payment method. The form is
 * blank for a new address or filled with an address that was passed in. Two factory methods pack
 * the payment method id, the country list and, for editing, the address into the fragment's
 * arguments bundle. The lazy fields read these values back on first use, and onSetupComponents
 * uses them to pick the title and configure the address component before adding it to the body.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.components.BillingAddressModel
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

import java.io.Serializable

/**
 * Settings screen for adding a billing address to a payment method or editing its existing one.
 */
class UpdateAddressFragment : BaseSettingsFragment<UpdateAddressFragment>() {
    companion object {
        const val ARGUMENT_CARD: String = "payment_method_id"
        const val ARGUMENT_ADDRESS: String = "address"
        const val ARGUMENT_COUNTRIES: String = "countries"

        /**
         * Stores the id and country list but no address, so the address read later gets the empty
         * default and the screen opens in add mode. Each value is cast to Serializable before
         * putSerializable is called.
         */
        fun createNew(paymentMethodId: String, countriesList: ArrayList<BillingCountryData>): UpdateAddressFragment {
            val fragment = UpdateAddressFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                ARGUMENT_CARD to paymentMethodId,
                ARGUMENT_COUNTRIES to countriesList
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Same as createNew, but it also stores the address, which switches the screen to edit
         * mode when that address is not empty. BillingAddress has to be Serializable here or the
         * cast throws.
         */
        fun createForUpdate(paymentMethodId: String, address: BillingAddress, countriesList: ArrayList<BillingCountryData>): UpdateAddressFragment {
            val fragment = UpdateAddressFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                ARGUMENT_CARD to paymentMethodId,
                ARGUMENT_ADDRESS to address,
                ARGUMENT_COUNTRIES to countriesList
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Each lazy argument is read once, on first access, and then cached, so it must not be read
     * before the arguments bundle is attached. The id is read with an empty string passed as the
     * default.
     */
    private val paymentMethodIdLazy: Lazy<String> = lazy {
        getArgumentSafe(ARGUMENT_CARD, "")
    }

    private val addressLazy: Lazy<BillingAddress> = lazy {
        getArgumentSafe(ARGUMENT_ADDRESS, BillingAddress.empty())
    }

    // Editing when an existing address was passed in.
    private val isEditingLazy: Lazy<Boolean> = lazy {
        addressLazy.value.isNotEmpty
    }

    private val countriesLazy: Lazy<ArrayList<BillingCountryData>> = lazy {
        getArgumentSafe(ARGUMENT_COUNTRIES, ArrayList())
    }

    val addressComponent = BillingAddressComposite(BillingAddressModel())

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyMarginsRes(null, null, R.dimen.pixel_40dp, R.dimen.pixel_40dp)

        setTitle(if (isEditingLazy.value) R.string.edit_address else R.string.add_address)
        setTitleRightButton(R.string.save, app.ui.callbacks5.CallbackDispatcher(this, 11) as com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel>)

        val model = addressComponent.model
        model.setStyle(0)
        model.countriesList = countriesLazy.value

        // The address is set only when editing; otherwise the model keeps the address that
        // BillingAddressModel starts with.
        if (isEditingLazy.value) {
            model.billingAddress = addressLazy.value
        }

        addressComponent.withDefaultHorizontalMargins()
        addBodyComponent(addressComponent)
    }
}
