/*
 * Builds settings and management URLs by extending a network's or space's base links. Most methods
 * add path segments to settingsLink with appendPathBeforeQuery. createSolmeBex instead adds a
 * query parameter to addSpaceLink, and spaceSettings hands the whole job to the network.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.extensions.appendPathBeforeQuery
import com.syrino.android.models.utils.UrlUtil
import timber.log.Timber
import java.net.URISyntaxException

object WebUrls
{
    @JvmStatic
    fun createCollection(network: Network): String {
        return network
            .settingsLink
            .appendPathBeforeQuery("collections", "new")
    }

    @JvmStatic
    fun createSolmeBex(
        network: Network,
        collectionId: Long? = null
    ): String {
        var url = network.addSpaceLink

        // With no collection ID, the plain add-space link is returned as is.
        if (collectionId != null)
        {
            try
            {
                url = UrlUtil.appendQueryToUrl(url, "spaces_collection_id", collectionId.toString())
            }
            catch (e: URISyntaxException)
            {
                // A malformed URL does not fail the call: the error is logged and the unmodified
                // addSpaceLink is returned.
                Timber.e(e, "Appending collection ID failed, launching generic Add Space Page")
            }
        }

        return url
    }

    @JvmStatic
    fun manageCollection(
        network: Network = Network.current(),
        collectionId: Long
    ): String {
        // For example, collectionId 42 adds the segments collections and 42.
        return network
            .settingsLink
            .appendPathBeforeQuery("collections", collectionId.toString())
    }

    @JvmStatic
    fun manageCustomLinks(network: Network): String {
        return network
            .settingsLink
            .appendPathBeforeQuery("features", "custom-menu-link", "manage")
    }

    @Throws(URISyntaxException::class)
    fun featureSettings(
        space: OwnableSpace,
        feature: Feature<*>
    ): String {
        // Converts the feature to its string form and delegates to the String overload, so both
        // overloads build the same path.
        val type = feature.toOwnableSpaceFeature()
        return featureSettings(space, type)
    }

    @Throws(URISyntaxException::class)
    fun featureSettings(space: OwnableSpace, feature: String): String {
        return space.settingsLink
            .appendPathBeforeQuery("features", feature)
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun spaceSettings(network: Network, spaceType: String): String {
        // The URL comes entirely from the network and may throw URISyntaxException for the given
        // space type.
        return network.getSettingsLinkForType(spaceType)
    }

    @JvmStatic
    fun welcomeChecklist(network: Network = Network.current()): String {
        return network.settingsLink.appendPathBeforeQuery("content-tools", "welcome")
    }

    @Throws(URISyntaxException::class)
    fun pinnedTypeSettings(space: OwnableSpace, pinnedType: String): String {
        // The pinned type becomes a path segment under content-tools, in the same way
        // welcomeChecklist uses welcome.
        return space.settingsLink.appendPathBeforeQuery("content-tools", pinnedType)
    }

    const val SPACES = "spaces"
}
