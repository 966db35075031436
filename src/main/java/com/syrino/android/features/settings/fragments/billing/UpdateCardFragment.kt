/*
 * Builds a settings screen with a credit card form in one of three modes: adding a card, editing
 * the saved one, or replacing it. Factory methods store the country list, the customer data and a
 * replace flag in the arguments, and lazy fields read them back once and derive the edit flag.
 * onSetupComponents chooses the title, configures the card model, fills its billing address
 * through initializeBillingAddress and adds bottom content for the mode. onFragmentResult hands
 * fragment results to PaymentController.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle

import billing.PurchaseLaunchConsumer

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.payments.components.CreditCardModel
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

import java.io.Serializable

/**
 * Settings screen for adding a new credit card, editing the current one or replacing it.
 */
class UpdateCardFragment : BaseSettingsFragment<UpdateCardFragment>() {
    companion object {
        const val ARGUMENT_COUNTRIES: String = "countries"
        const val ARGUMENT_CUSTOMER_DATA: String = "customer_data"
        const val ARGUMENT_REPLACE_CARD: String = "replace_card"

        /**
         * Stores only the country list, so the customer data read later is a default CustomerData
         * and neither edit nor replace mode applies.
         */
        fun createForNewCard(countriesList: ArrayList<BillingCountryData>): UpdateCardFragment {
            val fragment = UpdateCardFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                ARGUMENT_COUNTRIES to countriesList
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }

        fun createForCardEdit(customerData: CustomerData, countriesList: ArrayList<BillingCountryData>): UpdateCardFragment {
            val fragment = UpdateCardFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                ARGUMENT_CUSTOMER_DATA to customerData,
                ARGUMENT_COUNTRIES to countriesList
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Unlike createForCardEdit, this also stores true under the replace key, which makes
         * editCardFlag false even though customer data is present.
         */
        fun createForReplaceCard(customerData: CustomerData, countriesList: ArrayList<BillingCountryData>): UpdateCardFragment {
            val fragment = UpdateCardFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>(
                ARGUMENT_CUSTOMER_DATA to customerData,
                ARGUMENT_REPLACE_CARD to true,
                ARGUMENT_COUNTRIES to countriesList
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    private val customerDataLazy: Lazy<CustomerData> = lazy {
        getArgumentSafe(ARGUMENT_CUSTOMER_DATA, CustomerData())
    }

    private val replaceCardFlag: Lazy<Boolean> = lazy {
        getArgumentSafe(ARGUMENT_REPLACE_CARD, false)
    }

    // Editing when customer data was passed in and the card is not being replaced.
    private val editCardFlag: Lazy<Boolean> = lazy {
        customerDataLazy.value.isNotEmpty && !replaceCardFlag.value
    }

    private val countriesLazy: Lazy<ArrayList<BillingCountryData>> = lazy {
        getArgumentSafe(ARGUMENT_COUNTRIES, ArrayList())
    }

    val creditCardComposite = CreditCardComposite(CreditCardModel())

    // Tax details go with the card when tax is on and no separate billing address is asked for.
    val collectTaxInformation: Lazy<Boolean> = lazy { with(Network.current()) { isTaxEnabled && !isBillingAddressRequired } }

    val customerData: CustomerData
        get() = customerDataLazy.value

    private val countriesList: List<BillingCountryData>
        get() = countriesLazy.value

    private val isReplacingCard: Boolean
        get() = replaceCardFlag.value

    val isEditingCard: Boolean
        get() = editCardFlag.value

    /**
     * Every result goes to the superclass first and is then passed, with its request id, to
     * PaymentController.handleStripeCallback.
     */
    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        PaymentController.handleStripeCallback(this, requestId, result)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyMarginsRes(null, null, R.dimen.pixel_40dp, R.dimen.pixel_40dp)

        val titleId: Int
        val buttonId: Int

        // Editing is tested before replacing, although editCardFlag already excludes the replace
        // case. The button label is save in all three modes; only the title differs.
        if (isEditingCard) {
            titleId = R.string.edit_card
            buttonId = R.string.save
        } else if (isReplacingCard) {
            titleId = R.string.replace_card
            buttonId = R.string.save
        } else {
            titleId = R.string.add_credit_card
            buttonId = R.string.save
        }

        // Setup top bar.
        setTitle(titleId)
        setTitleRightButton(buttonId, actions.CallbackConsumer(this, 17) as com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel>)

        // Setup credit card component.
        val model = creditCardComposite.model
        model.style = 0
        model.countriesList = countriesList
        model.isForCardEdit = isEditingCard
        model.collectTaxInformation = collectTaxInformation.value

        // Runs after the model's flags are set. The billing address step reads the fragment's own
        // flags and country list, not the model's.
        creditCardComposite.prefillUsersName()
        creditCardComposite.initializeBillingAddress()
        creditCardComposite.withDefaultHorizontalMargins()
        addBodyComponent(creditCardComposite)

        // Setup bottom buttons.
        if (isEditingCard) {
            if (User.current().hasOngoingSubscription()) {
                addTextWithLinkHandler(R.string.delete_card_blocked, PurchaseLaunchConsumer.INSTANCE)
            } else {
                addLeftSmallDangerButton(false, R.string.delete_card, app.dispatch5.DispatchingConsumer(this, 17))
            }
        } else {
            addText(R.string.authorize_mighty_payments)
                    .withTopMarginRes(R.dimen.pixel_16dp)
        }
    }

    /**
     * Written as an extension, so model refers to this composite's model. Edit mode fills the
     * model from the customer data, replace mode copies the customer's address, and add mode
     * starts from an empty address with the current country.
     */
    private fun CreditCardComposite.initializeBillingAddress() {
        when {
            isEditingCard -> model.fromCustomerData(customerData)
            isReplacingCard -> {
                model.billingAddress = BillingAddress.createFromCustomer(customerData)

                // When no billing address is required, the copied zip code and tax id are cleared
                // and the country is reset to the current one, while the rest of the copied
                // address is kept.
                if (!Network.current().isBillingAddressRequired) {
                    model.billingAddress.zipCode = ""
                    model.billingAddress.country = findCurrentCountry(countriesList)
                    model.billingAddress.taxId = ""
                }
            }
            else -> {
                val value = BillingAddress.empty()
                value.country = findCurrentCountry(countriesList)

                model.billingAddress = value
            }
        }
    }

    /**
     * Returns the first country flagged as current; for example, with B and C both flagged, B is
     * returned. An empty list, or one with no flagged entry, gives a new default
     * BillingCountryData.
     */
    private fun findCurrentCountry(countriesList: List<BillingCountryData>): BillingCountryData {
        return countriesList.firstOrNull { it.isCurrent } ?: BillingCountryData()
    }
}
