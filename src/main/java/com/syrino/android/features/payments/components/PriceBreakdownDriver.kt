package com.syrino.android.features.payments.components

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/**
 * Keeps a price breakdown card in step with the plan being bought: fills its model from the
 * payload, fetches tax when the billing address allows it, switches between a bundle's two plans
 * and reports the confirm tap.
 */
class PriceBreakdownDriver(
  val composite: PriceBreakdownComposite,
  val payload: PriceBreakdownPayload,
  val isConfirmationPage: Boolean,
  contrastStyle: Int
)
{
  private val model: PriceBreakdownModel get() = composite.model

  var confirmHandler: MNConsumer<PriceBreakdownPayload>? = null
    private set
  var toggleListener: MNConsumer<Boolean>? = null

  var isTaxBeingCalculated = false
    private set

  /** Set by the screen; the confirm button is only enabled while it holds. */
  var hasValidPaymentAndBillingData = true

  @get:JvmName("bundleDataValue")
  val bundleData: BundleData get() = payload.bundleData

  fun getBundleData(): BundleData = payload.bundleData

  fun getBundle(): BundleData = payload.bundleData

  val planData: PlanData get() = payload.planData

  fun getPricing(): PlanData = payload.planData

  /** The payload that carries the plan and its tax. */
  val priceBreakdown: PriceBreakdownPayload get() = payload

  init
  {
    model.contrastStyle = contrastStyle
    model.setIsConfirmationPage(isConfirmationPage)
    composite.setOnButtonClickListener(MNConsumer {
      Timber.d("Confirm Button Clicked")
      confirmHandler?.accept(currentBreakdown())
    })
    composite.setOnSwitchToggleListener(app.callbacks3.DispatchBiConsumer(this, 1) as MNBiConsumer<PriceBreakdownComposite, Boolean>)
    fillModel()
  }

  fun currentBreakdown(): PriceBreakdownPayload = payload

  fun setOnConfirmClickListener(handler: MNConsumer<PriceBreakdownPayload>): PriceBreakdownDriver = apply {
    confirmHandler = handler
  }

  fun setOnToggleListener(listener: MNConsumer<Boolean>): PriceBreakdownDriver = apply {
    toggleListener = listener
  }

  fun updateBillingInfo(billingAddress: BillingAddress) = payload.updateBillingInfo(billingAddress)

  fun setIsTaxBeingCalculated(isCalculating: Boolean)
  {
    isTaxBeingCalculated = isCalculating
    composite.setIsTaxBeingCalculated(isCalculating)
    toggleBusy(isCalculating)
  }

  fun toggleBusy(isBusy: Boolean)
  {
    model.purchaseButtonModel.markBusy(isBusy)
  }

  /**
   * Starts a tax request when the plan needs tax, the address allows it and none is known yet;
   * answers whether a request was started. onDone runs after the tax arrives, or the breakdown is
   * re-rendered.
   */
  fun fetchTaxIfNeeded(onDone: (() -> Unit)? = null): Boolean
  {
    if (planData.isNotPaid() || !payload.isTaxCalculationRequired() || !payload.canCalculateTax || payload.isTaxCalculated())
      return false

    setIsTaxBeingCalculated(true)
    PaymentUtils.fetchTax(
      bundleData.id,
      planData.id,
      payload.addressZip,
      payload.addressCountryCode,
      payload.taxId,
      MNConsumer<TaxData> { taxData ->
        payload.setTaxData(taxData)
        setIsTaxBeingCalculated(false)
        if (onDone != null) onDone() else renderBreakdown(true)
      },
      DispatchConsumer(this, 15) as MNConsumer<CommandError>
    )
    return true
  }

  fun populate(animate: Boolean) = renderBreakdown(animate)

  fun renderBreakdown(animate: Boolean)
  {
    fillModel()
    composite.setButtonEnabled(hasValidPaymentAndBillingData && payload.canContinueBuying && !isTaxBeingCalculated)
    if (composite.hasRootView()) composite.renderAndPopulate()
  }

  /** The breakdown stays where it is while its page scrolls. */
  fun drive(dx: Int, dy: Int)
  {
    if (dy != 0 && isTaxBeingCalculated) Timber.v("Scrolling while tax is calculated")
  }

  private fun fillModel()
  {
    val plan = planData
    val tax = if (plan.isPaid()) payload.getTaxData().taxes.firstOrNull()?.amount ?: 0 else 0

    model.clearPriceEntries()
    model.addPriceEntry(PriceBreakdownModel.PriceEntry()
      .setTitle(bundleData.name)
      .setTitleClickListener(app.dispatch5.RunnableAdapter(this, 6))
      .setPrice(plan.amount))
    model.setPriceCurrency(plan.currency)
    model.setCurrencySubUnit(plan.currencySubunit)
    model.setTaxInformationWithPayload(payload)
    model.setMultipleIntervals(!isConfirmationPage && bundleData.plans.size == 2)
    if (bundleData.hasAnnualDiscount()) model.setAnnualDiscount(bundleData.annualDiscountPercent)

    if (plan.hasFreeTrial())
    {
      model.setPriceDueToday(0)
      model.setPriceDueLater(plan.amount + tax)
    }
    else
    {
      model.setPriceDueToday(plan.amount + tax)
    }
    model.setButtonText(MNString.fromStringRes(if (plan.isPaid()) com.syrino.android.R.string.confirm_purchase else com.syrino.android.R.string.confirm_free_access))
  }
}
