/*
 * Builds the checkout confirmation screen for buying a bundle under a selected plan. The screen
 * has an optional billing-address selector, a card selector for paid plans, and a price breakdown
 * that holds the confirm button. For paid plans, onSetupComponents first shows a spinner and runs
 * the countries task, plus a customer fetch when no customer data is held yet, in a
 * ParallelExecutor, and only then builds the sections. Unpaid plans build the sections at once.
 * Each selector's next button collapses its section, pushes the address now in effect into
 * priceBreakdownDriver and re-evaluates isPaymentValid, so the confirm state follows the user's
 * choices. Confirming calls purchaseBundle, which hands the saved or new card to
 * PaymentController.buyBundle.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import spaces.disabledSpace
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.payments.data.Card
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import java.io.Serializable
import timber.log.Timber

class PaymentConfirmFragment : BasePaymentFragment<PaymentConfirmFragment>(),
                               DisableSpaceContext
{
    // The three composites are created with the fragment and reused. buildPaymentSections
    // configures and adds them, and updateCollapsedSummary tells them apart by comparing its
    // argument against billingSelector and paymentSelector.
    val billingSelector = BillingSelectorComposite(BillingSelectorModel())
    val paymentSelector = PaymentSelectorComposite(PaymentSelectorModel())
    val priceBreakdown = PriceBreakdownComposite(PriceBreakdownModel())

    // Null until buildPaymentSections creates it. Selector listeners use ?. so a click before then
    // does nothing, while buildPaymentSections and purchaseBundle use !! and expect it to be set.
    var priceBreakdownDriver: PriceBreakdownDriver? = null

    // Fallback address returned by activeBillingAddress when neither the saved-address case nor
    // the saved-card case applies.
    var billingAddress = BillingAddress.empty()
    // Empty until the customer fetch in onSetupComponents fills it. A null response resets it to a
    // new CustomerData, so later reads such as hasCard and createFromCustomer never see null.
    var customerData = CustomerData()
    var billingCountries = listOf<BillingCountryData>()

    // region Component
    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setTitle(PaymentUtils.getConfirmationPageTitle(selectedPlan))

        // Unpaid plans skip all fetching and build immediately with whatever customerData and
        // billingCountries already hold.
        if (selectedPlan.isNotPaid)
        {
            buildPaymentSections()
        }
        else
        {
            val progressPlaceholder = PlaceholderComponent.darkSpinnerTallPlaceholder()
            addBodyComponent(progressPlaceholder)

            // The spinner stays in the body until the executor's success callback removes it; the
            // failure callback passed to execute is empty.
            val executor = ParallelExecutor()
            executor.addTask(ParallelExecutor.ParallelTask("Fetching countries list",
                                                           true) {
                // Runs ToastLinkBiConsumer with an action that completes this task and a consumer
                // that fails it with the received CommandError.
                app.callbacks3.ToastLinkBiConsumer(this, 1).accept(MNAction { it.complete() }, MNConsumer<CommandError> { error -> it.fail(error) })
            })
            // Customer data is fetched only while customerData is still empty.
            if (customerData.isEmpty)
            {
                executor.addTask(ParallelExecutor.ParallelTask("Fetching card data",
                                                               false) {
                    PaymentController.fetchCustomerData { data ->
                        customerData = data ?: CustomerData()
                        it.complete()
                    }
                })
            }
            executor.execute({
                                 removeBodyComponent(progressPlaceholder)
                                 buildPaymentSections()
                             },
                             {})
        }
    }
    // endregion

    // region Payment Sections
    fun buildPaymentSections()
    {
        // At most one section starts expanded, because payment opens only when the address section
        // does not. Example: a paid plan with address required, a saved address and no saved card
        // starts with the address collapsed and payment expanded. If there is no saved address
        // either, only the address section opens.
        val shouldExpandAddress = requiresBillingAddress() && !billingSelector.model.hasSavedAddress()
        val shouldExpandPayment = selectedPlan.isPaid &&
                !shouldExpandAddress && !paymentSelector.model.hasSavedCard()

        // Only paid plans whose space requires a billing address get this section; see
        // requiresBillingAddress.
        if (requiresBillingAddress())
        {
            billingSelector
                    .apply {
                        withVerticalMarginRes(R.dimen.pixel_4dp)
                        withHorizontalMarginsRes(R.dimen.pixel_8dp)
                        model.apply {
                            isExpanded = shouldExpandAddress
                            // Matches the summary to the initial expansion: the summary is cleared
                            // when expanded and filled from the current selection otherwise.
                            updateCollapsedSummary(billingSelector, isExpanded)
                            contrastStyle = 0
                            requiresFullAddress = space.isBillingAddressRequired
                            savedAddress = BillingAddress.createFromCustomer(customerData)
                            countriesList = billingCountries
                            preExpansionListener = app.payments.callbacks.ConfirmFragmentAction(this, billingSelector, this@PaymentConfirmFragment, 0)
                            // Collapses the section, gives the breakdown the address now in effect
                            // and recomputes validity. For paid plans the tax is fetched before
                            // the breakdown repopulates.
                            nextButtonClickListener = MNConsumer {
                                updateCollapsedSummary(billingSelector, false)
                                priceBreakdownDriver?.apply {
                                    updateBillingInfo(activeBillingAddress)
                                    hasValidPaymentAndBillingData = isPaymentValid
                                    if (selectedPlan.isPaid)
                                    {
                                        fetchTaxIfNeeded { populate(true) }
                                    }
                                    else
                                    {
                                        populate(true)
                                    }
                                }
                            }
                        }
                    }
            addBodyComponent(billingSelector)
            billingSelector.renderAndPopulate()
        }

        if (selectedPlan.isPaid)
        {
            // A saved card is preselected only for a customer that has one; otherwise the selector
            // starts without a saved card.
            if (customerData.hasCard) paymentSelector.model.savedCard = customerData.card
            paymentSelector
                    .apply {
                        withVerticalMarginRes(R.dimen.pixel_4dp)
                        withHorizontalMarginsRes(R.dimen.pixel_8dp)
                        model.apply {
                            isExpanded = shouldExpandPayment
                            updateCollapsedSummary(paymentSelector, isExpanded)
                            contrastStyle = 0
                            billingAddress = activeBillingAddress
                            countriesList = billingCountries
                            // Tax details are collected in the card selector when the space does
                            // not require a billing address, because the billing section is then
                            // absent for paid plans.
                            collectTaxInformation = !space.isBillingAddressRequired
                            preExpansionListener = app.payments.callbacks.PaymentSelectorAction(this, paymentSelector, this@PaymentConfirmFragment, 0)
                            // Unlike the billing listener, this one only recomputes validity and
                            // repopulates; it does not push billing info into the breakdown.
                            nextButtonClickListener = MNConsumer {
                                updateCollapsedSummary(paymentSelector, false)
                                priceBreakdownDriver?.apply {
                                    hasValidPaymentAndBillingData = isPaymentValid
                                    populate(true)
                                }
                            }
                        }
                    }
            addBodyComponent(paymentSelector)
            paymentSelector.renderAndPopulate()
        }
        else
        {
            //Without a payment section, this divider separates the billing area from the price breakdown
            addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_32dp))
        }

        // The confirm click passes null when the saved card is selected and otherwise passes a
        // card built from the selector's entered fields.
        priceBreakdownDriver = PriceBreakdownDriver(priceBreakdown,
                                                    PriceBreakdownPayload.create(bundle, selectedPlan, customerData),
                                                    true,
                                                    0)
                .setOnConfirmClickListener { purchaseBundle(if (paymentSelector.model.savedCardSelected()) null else paymentSelector.model.buildNewCard()) }
                .setOnToggleListener { AppUtil.hideKeyboard() }
        priceBreakdown
                .apply {
                    withTopMarginRes(R.dimen.pixel_4dp)
                    withBottomMarginRes(R.dimen.pixel_24dp)
                    withHorizontalMarginsRes(R.dimen.pixel_8dp)
                }
        // The first populate uses false, before the summaries and billing info are refreshed
        // below.
        priceBreakdownDriver!!.apply {
            hasValidPaymentAndBillingData = isPaymentValid
            populate(false)
        }

        AppUtil.hideKeyboard()

        // Calls updateCollapsedSummary with false for both selectors, which collapses each one and
        // sets its summary text.
        updateCollapsedSummary(billingSelector, false)
        updateCollapsedSummary(paymentSelector, false)

        priceBreakdownDriver!!.apply {
            updateBillingInfo(activeBillingAddress)
            hasValidPaymentAndBillingData = isPaymentValid
            // Tax is fetched only for a partial address. populate(false) below runs at once, and
            // populate(true) follows when the fetch finishes.
            if (activeBillingAddress.isPartial) fetchTaxIfNeeded {
                priceBreakdownDriver?.populate(true)
            }
            populate(false)
        }

        addBodyComponent(priceBreakdown)
        priceBreakdown.renderAndPopulate()
    }

    // && binds tighter than ||, so unpaid plans are always valid, while paid plans need both valid
    // billing and a valid selected card. Example: a paid plan with no address required, a valid
    // card and an empty address gives isBillingValid true and a valid result. If the address is
    // required and only partial, the result is false.
    private val isPaymentValid: Boolean
        get()
        {
            val isBillingValid = activeBillingAddress.isFull || (!space.isBillingAddressRequired &&
                    (paymentSelector.model.isSelectedCardValid() || activeBillingAddress.isPartial))
            return selectedPlan.isNotPaid || isBillingValid && paymentSelector.model.isSelectedCardValid()
        }

    // Customer data supplies the address when the billing section exists and its saved address is
    // chosen. It also supplies it when there is no billing section and the saved card is chosen.
    // Otherwise the billingAddress field is returned.
    val activeBillingAddress: BillingAddress
        get() = when
        {
            requiresBillingAddress() && billingSelector.model.savedAddressSelected() ->
                BillingAddress.createFromCustomer(customerData)
            !requiresBillingAddress() && paymentSelector.model.savedCardSelected() ->
                BillingAddress.createFromCustomer(customerData)
            else -> billingAddress
        }
    // endregion

    // region Utilities
    private val space: OwnableSpace
        get() = Network.current()

    // Expanded components have their header error and summary cleared. Collapsed components get a
    // summary: the billing selector shows its primary address line, with the edit label as
    // getIfNotBlank's fallback. The card selector shows its last four digits in the ending-in
    // template, or the edit label when they are blank. Any other component gets an empty string.
    // The model casts throw ClassCastException for a model of another type.
    fun updateCollapsedSummary(component: CollapsibleContainerComponent<*, *>,
                                       isExpanded: Boolean)
    {
        if (isExpanded)
        {
            (component.model as CollapsibleContainerModel).apply {
                hasHeaderError = false
                clearContentSummary()
            }
            return
        }

        val defaultHiddenText = resolveString(R.string.edit)
        val summaryText = when
        {
            component == billingSelector -> billingSelector.currentlySelectedAddress.addressLinePrimary
                    .getIfNotBlank(defaultHiddenText)
            component == paymentSelector -> paymentSelector.getSelectedCardLast4Digits().run {
                if (isNotBlank()) resolveString(R.string.ending_in_template, this)
                else defaultHiddenText
            }
            else -> ""
        }
        (component.model as CollapsibleContainerModel).collapseAndSetContentSummary(summaryText)
    }
    // endregion

    // region Purchase
    fun purchaseBundle(card: Card?)
    {
        // Logs, marks the breakdown busy and hides the keyboard before sending the request.
        Timber.d("Buying Bundle [%s] with selected plan [%s]...",
                 bundle.name,
                 selectedPlan.name)

        priceBreakdownDriver!!.toggleBusy(true)

        AppUtil.hideKeyboard()
        // Read before buying. A purchased bundle that is pending cancellation leads to a
        // cancel-and-update result; any other bundle leads to a plain purchase result.
        val isPurchased = (bundle as? PurchasedBundleData)?.isPendingCancellation ?: false
        PaymentController.buyBundle(this,
                                    bundle,
                                    selectedPlan.id,
                                    card,
                                    null,
                                    {
                                        // On success the busy state is cleared before the result's
                                        // afterPurchase runs; errors go to CallbackDispatcher.
                                        priceBreakdownDriver?.toggleBusy(false)
                                        if (isPurchased) CancelOrBuyResult.fromCancelAndUpdate(bundle)
                                                .afterPurchase()
                                        else CancelOrBuyResult.fromPurchase(bundle)
                                                .afterPurchase()
                                    },
                                    app.ui.callbacks4.CallbackDispatcher(this, bundle, 5) as MNConsumer<CommandError>)
    }
    // endregion

    // region Fragment Results
    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        super.onFragmentResult(requestId, result)

        // Every fragment result reaches PaymentController.handleStripeCallback after the base
        // class has handled it.
        PaymentController.handleStripeCallback(this, requestId, result)
    }
    // endregion

    // region Navigation
    override val primarySpaceContext: OwnableSpace get() = disabledSpace
    // endregion

    // region Flags
    override fun isPopupNavigation(): Boolean = true

    // Unpaid plans never require an address, whatever the space setting.
    private fun requiresBillingAddress(): Boolean = selectedPlan.isPaid && space.isBillingAddressRequired
    // endregion

    // region Static methods
    companion object
    {
        // Reuses any existing arguments and stores bundle and plan as serializable values under
        // the keys bundle and plan. The cast throws ClassCastException if either value is not
        // Serializable.
        fun create(bundle: BundleData, plan: PlanData): PaymentConfirmFragment
        {
            val fragment = PaymentConfirmFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf<String, Any>("bundle" to bundle,
                               "plan" to plan).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
    // endregion
}
