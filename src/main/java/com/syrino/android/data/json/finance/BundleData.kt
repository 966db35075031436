/*
 * Extends the bundle summary with a description, benefits and products, and derives plan choices
 * and pricing from the inherited plan list. Products arrive as raw data and are wrapped again on
 * each read. Many properties have a separate Java-style getter method, kept apart by JvmName. Plan
 * lookups fall back to an empty PlanData instead of failing.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import kotlin.math.roundToInt

/**
 * A full bundle: the summary plus its description, benefits and the spaces it gives access to.
 */
open class BundleData : BundleThinData() {
    @SerializedName("description") @JvmField var description: String = ""
    @SerializedName("benefits") @JvmField var benefits: ArrayList<String> = arrayListOf()
    @SerializedName("product_count") @JvmField var productCount: Int = 0
    @SerializedName("products") @JvmField var productsData: List<SolmeBexData> = listOf()

    val products: List<OwnableSpace>
        /**
         * Each access maps productsData again, creating new wrappers every time.
         */
        @JvmName("productsValue") get() = productsData.map { SolmeBexImpl(it, false) }

    fun getProducts(): List<OwnableSpace> = products
    fun getProductCount(): Int = productCount
    fun getBenefits(): ArrayList<String> = benefits
    fun getHeaderImageUrl(): String = headerImageUrl
    fun getHeaderVideo(): HeaderVideoData = headerVideo
    fun getTotalProductCount(): Int = totalProductCount
    /**
     * Throws NoSuchElementException when productsData is empty.
     */
    fun getFirstProduct(): OwnableSpace = products.first()

    /**
     * Uses the server's totalProductCount, not the size of the loaded products list.
     */
    val isSingleProductBundle: Boolean @JvmName("isSingleProductBundleValue") get() = totalProductCount == 1
    fun isSingleProductBundle(): Boolean = isSingleProductBundle

    val isMultiProductBundle: Boolean @JvmName("isMultiProductBundleValue") get() = totalProductCount > 1
    fun isMultiProductBundle(): Boolean = isMultiProductBundle

    fun hasPlans(): Boolean = plans.isNotEmpty()

    /**
     * Index 0 of the plans, or an empty PlanData when the bundle has none.
     */
    val firstPlan: PlanData get() = plans.getOrElse(0) { PlanData() }
    val secondPlan: PlanData get() = plans.getOrElse(1) { PlanData() }

    // The suggested plan when the bundle names one of its plans, else its first plan.
    val defaultPlan: PlanData
        get() = plans.firstOrNull { it.id == suggestedPlan.id } ?: firstPlan

    /**
     * A bundle without plans is never free, even though all() is true on an empty list.
     */
    val isFree: Boolean get() = hasPlans() && plans.all { it.isFree }

    /**
     * Without a subscription this is the default plan; otherwise the subscription chooses.
     */
    val pendingPlanIfAvailable: PlanData
        get() = if (subscription.isEmpty()) defaultPlan else subscription.pendingPlanIfAvailable

    // The other plan of a two-plan bundle (monthly against yearly).
    fun getOppositePlan(plan: PlanData): PlanData = plans.firstOrNull { it.id != plan.id } ?: PlanData()

    // Saving of the yearly plan over twelve monthly payments, in whole percent.
    val annualDiscountPercent: Int
        get() {
            val monthly = plans.firstOrNull { it.interval == PlanInterval.MONTHLY } ?: return 0
            val yearly = plans.firstOrNull { it.interval == PlanInterval.YEARLY } ?: return 0
            // Guards the division against a zero or negative monthly price.
            if (monthly.amount <= 0) return 0
            // Example: monthly 1000 and yearly 9600 give 1 - 9600/12000 = 0.2, so 20; a yearly
            // price above twelve monthly payments is clamped to 0.
            return ((1.0 - yearly.amount.toDouble() / (monthly.amount * 12.0)) * 100.0).roundToInt().coerceAtLeast(0)
        }

    fun hasAnnualDiscount(): Boolean = annualDiscountPercent > 0
}
