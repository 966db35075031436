/*
 * Describes a bundle for cards and lists: its type, visibility, header media, plans, suggested
 * plan, subscription and the flex space it sells. Derived flags read the plan list and the
 * subscription, and associatedSpace picks the space the bundle belongs to. The companion turns
 * bundles into search results for carousel display.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.flexspaces.data.SolmeBexData

/**
 * A bundle summary: what a bundle gives access to and its plans, as lists and cards show it.
 */
open class BundleThinData : BundleTinyData() {

    companion object {
        const val TYPE_EXTERNAL = "external"

        /**
         * Wraps bundles as search results so the discovery carousel can show them as cards.
         */
        @JvmStatic
        fun toHackSearchResult(bundles: List<BundleThinData>): List<SearchResultData> =
            bundles.map { bundle ->
                SearchResultData().also {
                    // The id becomes text with a prefix, e.g. bundle 42 gives bundle_42; only the
                    // id and bundle fields are set.
                    it.id = "bundle_${bundle.id}"
                    it.bundle = bundle
                }
            }
    }

    @SerializedName("pitch") @JvmField var pitch: String = ""
    @SerializedName("bundle_type") @JvmField var bundleType: String = ""
    /**
     * Defaults to true, so a payload without it treats the bundle as buyable.
     */
    @SerializedName("can_buy") @JvmField var canBuy: Boolean = true
    @SerializedName("is_public") @JvmField var isPublic: Boolean = true
    @SerializedName("header_image_url") @JvmField var headerImageUrl: String = ""
    @SerializedName("header_video") @JvmField var headerVideo: HeaderVideoData = HeaderVideoData()
    @SerializedName("avatar_urls") @JvmField var avatarUrls: ArrayList<String> = arrayListOf()
    /**
     * Server-side count that BundleData uses for its single and multi product checks instead of
     * the products list.
     */
    @SerializedName("total_product_count") @JvmField var totalProductCount: Int = 0
    @SerializedName("plans") @JvmField var plans: List<PlanData> = listOf()
    @SerializedName("suggested_plan") @JvmField var suggestedPlan: PlanData = PlanData()
    @SerializedName("subscription") @JvmField var subscription: SubscriptionData = SubscriptionData()
    @SerializedName("flex_space") @JvmField var associatedSolmeBex: SolmeBexData = SolmeBexData()

    // External bundles belong to the network itself; the others to the flex space they sell.
    val isExternalBundle: Boolean @JvmName("isExternalBundleValue") get() = bundleType == TYPE_EXTERNAL
    fun isExternalBundle(): Boolean = isExternalBundle

    val isSinglePlan: Boolean @JvmName("isSinglePlanValue") get() = plans.size == 1
    fun isSinglePlan(): Boolean = isSinglePlan

    val isDualPlan: Boolean get() = plans.size == 2

    /**
     * True whenever the subscription object is non-empty by its own isEmpty rule.
     */
    val isSubscription: Boolean @JvmName("isSubscriptionValue") get() = !subscription.isEmpty()
    fun isSubscription(): Boolean = isSubscription

    /**
     * Returns the current network for external bundles or when no flex space was sent; otherwise
     * wraps the flex space data anew on each read.
     */
    val associatedSpace: OwnableSpace
        get() = if (isExternalBundle || associatedSolmeBex.isEmpty()) Network.current()
                else SolmeBexImpl(associatedSolmeBex, false)
}
