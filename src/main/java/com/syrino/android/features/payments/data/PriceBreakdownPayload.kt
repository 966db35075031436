/*
 * Carries the bundle and plan being bought together with the billing country, zip code and tax ID
 * used for tax, and caches tax results per plan id. setTaxData stores its result under the current
 * plan's id, so switching planData reads a separate entry, and updateBillingInfo discards the
 * current plan's entry when country or zip changes. canContinueBuying depends on that cache only
 * when feature flags call for tax and enough address exists to compute it.
 */
package com.syrino.android.features.payments.data

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.extensions.isNotBlankOrNull
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PriceBreakdownPayload private constructor(
    val bundleData: BundleData,
    var planData: PlanData
) : Serializable {
    var addressCountryCode = ""
        private set
    var addressZip = ""
        private set
    var taxId = ""
        private set

    private var taxDataMap = mutableMapOf<Long, TaxData>()

    /**
     * Reads the flags on every call: tax is needed when it is enabled and prices are not
     * tax-inclusive.
     */
    fun isTaxCalculationRequired(): Boolean {
        val ffc = Network.intermediate(true)
        return ffc.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED) && !ffc.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
    }

    fun updateBillingInfo(billingAddress: BillingAddress) {
        // Only a country or zip change invalidates the cached tax, and only for the current plan;
        // a tax ID change keeps it.
        if (addressCountryCode != billingAddress.countryCode || addressZip != billingAddress.zipCode) {
            taxDataMap.remove(planData.id)
        }
        addressCountryCode = billingAddress.countryCode
        addressZip = billingAddress.zipCode
        taxId = billingAddress.taxId
    }

    val canCalculateTax: Boolean
        get() = addressCountryCode.isNotBlankOrNull() && addressZip.isNotBlankOrNull()

    /**
     * When tax is not required, or no country and zip exist to compute it, buying proceeds;
     * otherwise the current plan must already have tax data.
     */
    val canContinueBuying: Boolean
        get() = if (isTaxCalculationRequired() && canCalculateTax) isTaxCalculated() else true

    fun getTaxData(): TaxData {
        return taxDataMap[planData.id] ?: TaxData.EMPTY
    }

    fun isTaxCalculated(): Boolean {
        return taxDataMap.containsKey(planData.id)
    }

    fun setTaxData(taxData: TaxData) {
        taxDataMap[planData.id] = taxData
    }

    companion object {
        @JvmStatic
        fun create(bundleData: BundleData, planData: PlanData): PriceBreakdownPayload {
            return PriceBreakdownPayload(bundleData, planData)
        }

        @JvmStatic
        fun create(
            bundleData: BundleData,
            planData: PlanData,
            address: BillingAddress,
            taxId: String
        ): PriceBreakdownPayload {
            val payload = create(bundleData, planData)
            payload.addressCountryCode = address.countryCode
            payload.addressZip = address.zipCode
            payload.taxId = taxId
            return payload
        }

        @JvmStatic
        fun create(
            bundleData: BundleData,
            planData: PlanData,
            customerData: CustomerData
        ): PriceBreakdownPayload {
            val payload = create(bundleData, planData)
            val billingInfo = customerData.billingAddress
            payload.addressZip = billingInfo.addressZip
            payload.addressCountryCode = billingInfo.addressCountry.countryCode
            payload.taxId = customerData.taxId
            return payload
        }
    }
}
