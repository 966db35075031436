/*
 * A settings screen that shows the customer's billing address and credit card and opens child
 * fragments to add or change them. customerData comes from the arguments on the first onCreateView
 * and is replaced when a child fragment returns a result whose request id matches
 * pendingRequestId, after which the screen is rebuilt. Every edit button goes through
 * loadCountriesThen, which runs its action at once if billingCountries already holds entries, and
 * otherwise asks NetworkPresenter for them while the button is busy. The address section appears
 * only when the current network has tax enabled and requires a billing address.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import billing.BillingCountriesCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import java.io.Serializable

class SettingsBillingFragment : BaseSettingsFragment<SettingsBillingFragment>()
{
    //region Data
    lateinit var customerData: CustomerData
    /**
     * While this list is non-empty, loadCountriesThen skips the network request; nothing in this
     * class adds to it.
     */
    var billingCountries: ArrayList<BillingCountryData> = arrayListOf()
    /**
     * Holds the request id of the last child fragment opened for a result. Each new open
     * overwrites it, so only the latest child's result is applied.
     */
    var pendingRequestId: String? = ""
    //endregion

    //region Components
    private fun addDetailRow(@StringRes labelStringRes: Int, value: String)
    {
        // One label-value row: the label is on the left and the value on the right, each with an
        // 8dp top margin.
        val container = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        container.model.setColumnWidth(0)
        container.setLeftComponent(TextComponent.create(labelStringRes, 3211520).apply {
            withTopMarginRes(R.dimen.pixel_8dp)
            withDefaultHorizontalMargins()
        })
        container.setRightComponent(TextComponent.create(value, 3212032).apply {
            withTopMarginRes(R.dimen.pixel_8dp)
            setHorizontalAlignment(2)
            withDefaultHorizontalMargins()
        })
        addBodyComponent(container)
    }

    /**
     * With cached countries, the callback runs right away and the button state is not touched.
     * Otherwise the callback is handed to BillingCountriesCallback and is not run here; the
     * trailing lambda returns the button to idle.
     */
    fun loadCountriesThen(buttonModel: LegacyButtonModel, callback: MNAction)
    {
        // Return early to skip loading procedure.
        if (billingCountries.isNotEmpty())
        {
            callback.run()
            return
        }

        buttonModel.markBusy()
        NetworkPresenter.getBillingCountries(this@SettingsBillingFragment,
            BillingCountriesCallback(this@SettingsBillingFragment, buttonModel, callback)) {
            buttonModel.markIdle() }
    }
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Reads the argument only while the field is unset, so data set later by onFragmentResult
        // survives a view rebuild; a missing argument gives an empty CustomerData.
        if (!this::customerData.isInitialized)
        {
            customerData = getArgumentSafe(ARG_CUSTOMER_DATA, CustomerData())
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        super.onFragmentResult(requestId, result)

        // The Stripe handler sees every result, before and regardless of the request id match.
        PaymentController.handleStripeCallback(this, requestId, result)

        // A CustomerData result replaces the whole object, while a CardData result swaps only the
        // card and keeps the address and tax id. Any other result, or a stale request id, changes
        // nothing.
        when
        {
            pendingRequestId == requestId &&
            result is CustomerData ->
            {
                customerData = result
                onSetupComponents()
            }

            pendingRequestId == requestId &&
            result is CardData ->
            {
                customerData.card = result
                onSetupComponents()
            }
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(R.string.billing_information)

        // Both flags must be true on the current network.
        val isTaxEnabledAndBillingRequired = with(Network.current()) {
            isTaxEnabled && isBillingAddressRequired }

        /* Only show billing address if it's required to be collected. */
        if (isTaxEnabledAndBillingRequired)
        {
            addSection(R.string.billing_address)
            addSmallSpacer()
            if (customerData.hasBillingAddress)
            {
                val address = customerData.billingAddress
                addText(listOf(address.addressLine1,
                    address.addressLine2,
                    address.addressCity,
                    address.addressState,
                    address.addressZip,
                    address.addressCountry.countryName).filter { it.isNotBlank() }.joinToString(", "))

                // Opens UpdateAddressFragment directly, because showFragment accepts only
                // UpdateCardFragment, and stores its request id itself.
                addLeftSmallButton(true, R.string.edit_address) {

                    loadCountriesThen(it) {

                        pendingRequestId = FragmentNavigator.showFragmentForResult(
                            UpdateAddressFragment.createForUpdate(customerData.card.id, BillingAddress.createFromCustomer(customerData), billingCountries))
                    }
                }
                .withTopMarginRes(R.dimen.pixel_24dp)
            }
            else
            {
                addText(R.string.no_address_on_file)

                addLeftSmallButton(true, R.string.add_address) {

                    loadCountriesThen(it, app.activityresult.SwitchActionLambda(this, 5))
                }
                .withTopMarginRes(R.dimen.pixel_24dp)
            }
        }

        addSection(R.string.credit_card)
        addSmallSpacer()
        if (customerData.card.isEmpty)
        {
            addText(R.string.no_card_on_file)

            addLeftSmallButton(true, R.string.add_credit_card) {

                loadCountriesThen(it) {

                    showFragment(
                        UpdateCardFragment.createForNewCard(billingCountries))
                }
            }
            .withTopMarginRes(R.dimen.pixel_24dp)
        }
        else
        {
            val card = customerData.card
            val address = customerData.billingAddress

            // The number row shows only last4, and the CVC row shows the hint string, not a stored
            // value.
            addDetailRow(R.string.cc_name, card.name)
            addDetailRow(R.string.cc_number, card.last4)
            addDetailRow(R.string.cc_cvc, ContextResolver.asString(this, R.string.cc_cvc_hint))
            // expMonth and expYear fill the slash template string.
            addDetailRow(
                R.string.cc_expiration_short,
                ContextResolver.asStringWithArgs(this, R.string.slash_conjunction_template, card.expMonth, card.expYear))
            // Zip and country come from the billing address even when the address section above is
            // hidden.
            addDetailRow(R.string.cc_zip, address.addressZip)
            addDetailRow(R.string.cc_country, address.addressCountry.countryName)
            // The tax id row is added only when the id is not blank.
            if (!customerData.taxId.isBlank()) addDetailRow(R.string.cc_tax_id, customerData.taxId)

            addLeftSmallButton(true, R.string.edit_card) {

                loadCountriesThen(it) {

                    showFragment(
                        UpdateCardFragment.createForCardEdit(customerData, billingCountries))
                }
            }
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_8dp)

            addLeftSmallButton(false, R.string.replace_card) {

                loadCountriesThen(it) {

                    showFragment(
                        UpdateCardFragment.createForReplaceCard(customerData, billingCountries))
                }
            }
        }
    }

    /** Rebuilds the billing details once the billing countries are loaded. */
    fun parseCountryDataAndPopulateView()
    {
        onSetupComponents()
    }

    /**
     * Records the child's request id so that onFragmentResult accepts its result.
     */
    fun showFragment(fragment: UpdateCardFragment)
    {
        pendingRequestId = FragmentNavigator.showFragmentForResult(fragment)
    }
    //endregion

    companion object
    {
        //region Config
        private const val ARG_CUSTOMER_DATA = "customer_data"
        //endregion

        //region Initializers
        fun create(customerData: CustomerData): SettingsBillingFragment
        {
            // Same argument pattern as elsewhere: the cast to Serializable fails at runtime unless
            // CustomerData implements it.
            val fragment = SettingsBillingFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = mutableMapOf<String, Any>(ARG_CUSTOMER_DATA to customerData)
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
        //endregion
    }
}
