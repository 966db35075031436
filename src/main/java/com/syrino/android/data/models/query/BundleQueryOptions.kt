package com.syrino.android.data.models.query

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.SpaceType
import java.io.Serializable

/**
 * Filters of a bundle list request, built by chaining the with* calls. Unset filters are sent as
 * null, which leaves them out of the query.
 */
class BundleQueryOptions : Serializable
{
    private var explicitNetworkId: Long? = null
    private val spaceIds = mutableListOf<Long>()
    private val excludedBundleIds = mutableListOf<Long>()
    private val spaceTypes = mutableListOf<String>()
    private val bundleTypes = mutableListOf<String>()
    private var sort: String? = null

    // External bundles are listed without a signed-in member.
    var isExternalOnly: Boolean = false
        private set

    // The network named by withExternalBundles, else the current one.
    val networkId: Long
        get() = explicitNetworkId ?: Network.current().id

    val spaceIdsValue: String? get() = spaceIds.joinOrNull()
    val excludedBundleIdsValue: String? get() = excludedBundleIds.joinOrNull()
    val spaceTypesValue: String? get() = spaceTypes.joinOrNull()
    val sortValue: String? get() = sort

    fun getBundleTypeValue(): String? = bundleTypes.joinOrNull()

    fun withSpaceIds(vararg ids: Long): BundleQueryOptions = apply { spaceIds.addAll(ids.toList()) }

    fun withExcludedBundleIds(vararg ids: Long): BundleQueryOptions = apply { excludedBundleIds.addAll(ids.toList()) }

    fun withSolmeBexTypes(): BundleQueryOptions = apply { spaceTypes.add(SpaceType.FLEX_SPACE) }

    fun withInternalBundles(): BundleQueryOptions = apply { bundleTypes.addAll(listOf("internal_single", "internal_multiple")) }

    fun withExternalBundles(networkId: Long): BundleQueryOptions = apply {
        explicitNetworkId = networkId
        isExternalOnly = true
        bundleTypes.add("external")
    }

    fun withSort(sort: String): BundleQueryOptions = apply { this.sort = sort }

    private fun List<Any>.joinOrNull(): String? = if (isEmpty()) null else joinToString(",")
}
