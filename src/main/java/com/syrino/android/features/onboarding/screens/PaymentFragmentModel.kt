package com.syrino.android.features.onboarding.screens

import app.actions5.BoundConsumer
import app.onboarding.callbacks.PurchaseErrorConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.payments.data.Card
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * Payment step of a paid sign-up: the card and billing details for the bundle and plan chosen
 * earlier in onboarding, and the purchase itself.
 */
class PaymentFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.PAYMENT_CONFIRMATION

  override fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    super.onSetupHeaderModel(model)
    model.subTitle = MNString.fromStringRes(R.string.payment_and_review)
  }

  override fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    super.onSetupFooterModel(model)
    // The purchase is confirmed from the price breakdown, not from the footer.
    model.isNextButtonVisible = false
  }

  val plan: PlanData get() = Onboarding.userCredentials.plan

  fun getBundle(): BundleData = Onboarding.userCredentials.bundle

  var customerData = CustomerData()

  var billingCountries: List<BillingCountryData> = listOf()

  /** The card form and the saved card, if the customer has one. */
  val cardSelector = PaymentSelectorModel()
  val savedCardHolder: PaymentSelectorModel get() = cardSelector
  val paymentSelectorComposite = PaymentSelectorComposite(cardSelector)

  val selectedAddress: BillingAddress
    get() = Onboarding.userCredentials.billingAddress ?: BillingAddress.empty()

  fun fetchCustomerData(onDone: MNAction)
  {
    PaymentController.fetchCustomerData(BoundConsumer(this, onDone, 2) as MNConsumer<CustomerData?>)
  }

  /**
   * Buys the chosen plan; success refreshes the user and moves on, failure is sorted by
   * PurchaseErrorConsumer.
   */
  fun executePurchaseAndContinue(fragment: MBFragment, card: Card?, onProcessingComplete: MNAction)
  {
    Timber.d("Buying Bundle [%s] with plan [%s]...", getBundle().name, plan.name)
    fragment.setCanNavigate(false)
    PaymentController.buyBundle(
      fragment,
      getBundle(),
      plan.id,
      card,
      null,
      drawer.network.SwitcherActionRunnable(1, fragment, this, onProcessingComplete),
      PurchaseErrorConsumer(fragment, onProcessingComplete, this) as MNConsumer<CommandError>
    )
  }

  /** Goes back to the plans so another way of buying can be chosen. */
  fun beginMoreBuyingOptions(fragment: MBFragment)
  {
    fragment.setCanNavigate(true)
    goBack()
  }
}
