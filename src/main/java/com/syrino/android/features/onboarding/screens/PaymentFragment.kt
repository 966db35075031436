/*
 * Builds the payment step. For a paid plan, it first shows a spinner and passes a fetch action and
 * an error-dialog consumer to a ConfigurableBiConsumer. The fetch action loads customer data, then
 * calls refreshState, which swaps the spinner for the sections. For any other plan, the sections
 * are built at once. buildSections adds the card selector for paid plans only, then the price
 * breakdown, and returns early once the driver exists, so it builds at most once per fragment.
 * Fragment results go to PaymentController's Stripe handling.
 */
package com.syrino.android.features.onboarding.screens

import app.dispatch5.ConsumerDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Payment step of a paid sign-up: loads the billing countries and the saved card, then shows the
 * card form and the price breakdown whose confirm button buys the plan.
 */
class PaymentFragment : BaseOnboardingFragment<PaymentFragmentModel>()
{
  /**
   * Read from the view model, so the fragment and the view model share one composite instance.
   */
  val paymentSelector: PaymentSelectorComposite get() = viewModel.paymentSelectorComposite

  private val priceBreakdownComposite = PriceBreakdownComposite(PriceBreakdownModel())

  /**
   * Null until buildSections creates it; buildSections also uses it as its built-once flag.
   */
  var priceBreakdownDriver: PriceBreakdownDriver? = null
    private set

  val priceBreakdown: PriceBreakdownDriver? get() = priceBreakdownDriver

  /**
   * Set only on the paid path; refreshState removes it and nulls it, so a second refresh has
   * nothing to remove.
   */
  private var placeholder: PlaceholderComponent? = null

  override fun onSetupViewModel(): PaymentFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.PAYMENT_CONFIRMATION) as PaymentFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    if (viewModel.plan.isPaid())
    {
      placeholder = PlaceholderComponent.darkSpinnerTallPlaceholder().also { addBodyComponent(it) }
      // fetchCustomerData runs only if ConfigurableBiConsumer invokes the first argument;
      // refreshState is chained as its completion.
      app.onboarding.callbacks.ConfigurableBiConsumer(this, viewModel, 0).accept(
        MNAction { viewModel.fetchCustomerData(MNAction { refreshState() }) },
        MNConsumer<CommandError> { error -> DialogUtil.showError(error) })
    }
    else
    {
      // A free plan gets only the price breakdown, and no placeholder is added that would need
      // removing.
      buildSections()
    }
  }

  /** Replaces the loading placeholder with the payment sections once their data is in. */
  fun refreshState()
  {
    placeholder?.let { removeBodyComponent(it) }
    placeholder = null
    buildSections()
  }

  private fun buildSections()
  {
    // Stops a second build, for example when refreshState runs again after the sections already
    // exist.
    if (priceBreakdownDriver != null) return

    if (viewModel.plan.isPaid())
    {
      val selectorModel = viewModel.cardSelector
      if (viewModel.customerData.hasCard) selectorModel.setSavedCard(viewModel.customerData.card)
      selectorModel.billingAddress = viewModel.selectedAddress
      selectorModel.countriesList = viewModel.billingCountries
      // The card form opens only when there is no saved card; for example, a saved card from
      // customerData makes it start collapsed.
      selectorModel.isExpanded = !selectorModel.hasSavedCard()
      // Tax information is collected only when the intermediate network does not require a billing
      // address.
      selectorModel.collectTaxInformation = !Network.intermediate(true).isBillingAddressRequired
      // Next checks an entered tax ID with the server when the billing country takes one.
      selectorModel.nextButtonClickListener = MNConsumer { selector ->
        priceBreakdownDriver?.apply { hasValidPaymentAndBillingData = selector.isSelectedCardValid(); populate(true) }
        val address = selector.billingAddress
        // The server check runs only for a country with a tax exemption and a non-blank tax ID.
        // For example, such a country with an empty ID skips it, and only the card-validity update
        // above takes effect.
        if (address.countryHasTaxExemption && address.taxId.isNotBlank())
          NetworkPresenter.validateTaxInfo(this, address.countryCode, address.taxId, app.dispatch5.SwitchConsumer2(this, 12) as MNConsumer<in Boolean>)
      }
      paymentSelector.withVerticalMarginRes(R.dimen.pixel_4dp)
      paymentSelector.withHorizontalMarginsRes(R.dimen.pixel_8dp)
      // Added before the price breakdown, so the selector sits above it in the body.
      addBodyComponent(paymentSelector)
      paymentSelector.renderAndPopulate()
    }

    // Built for every plan. On the free path no fetch has run here, so customerData is whatever
    // the view model holds, which by default is an empty CustomerData().
    priceBreakdownDriver = PriceBreakdownDriver(
      priceBreakdownComposite,
      PriceBreakdownPayload.create(viewModel.getBundle(), viewModel.plan, viewModel.customerData),
      true,
      0
    ).setOnConfirmClickListener { ConsumerDispatcher(this, 12).accept(viewModel.plan) }
    priceBreakdownComposite.setOnSeeMoreClickListener(MNConsumer { app.dispatch5.SwitchAction(this, 9).run() })
    priceBreakdownComposite.withTopMarginRes(R.dimen.pixel_4dp)
    priceBreakdownComposite.withBottomMarginRes(R.dimen.pixel_24dp)
    priceBreakdownComposite.withHorizontalMarginsRes(R.dimen.pixel_8dp)
    addBodyComponent(priceBreakdownComposite)
    // populate(false) draws the breakdown the first time; the selector's Next handler later calls
    // populate(true) after updating the card validity.
    priceBreakdownDriver?.populate(false)
  }

  override fun onFragmentResult(requestId: String, result: Serializable?)
  {
    super.onFragmentResult(requestId, result)
    // Every fragment result is passed to PaymentController.handleStripeCallback after the base
    // handling, whatever its request ID.
    PaymentController.handleStripeCallback(this, requestId, result)
  }
}
