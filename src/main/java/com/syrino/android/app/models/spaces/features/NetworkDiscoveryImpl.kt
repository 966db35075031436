/*
 * Presents the network's discovery tab from the "discovery" entry of navigationTabs, searching the
 * current data on each property read, so after updateData name, position and isEnabled reflect the
 * new tabs.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString

/**
 * Discovery feature of the network, present when the network has a "discovery" tab.
 */
class NetworkDiscoveryImpl(private var data: NetworkData) : Discovery<NetworkData>
{
    /**
     * Read only at construction; a network with no discovery tab then keeps Discovery.Id(-1) for
     * this object even after updateData adds one.
     */
    override val id = Discovery.Id(data.navigationTabs.firstOrNull { it.feature == FEATURE }?.id ?: -1)

    override fun updateData(data: NetworkData)
    {
        this.data = data
    }

    /**
     * The server's display name wins; R.string.discovery is used only when the tab is missing or
     * its displayName is null.
     */
    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.discovery)

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.position ?: -1

    override val isEnabled: Boolean
        get() = data.navigationTabs.any { it.feature == FEATURE }

    override fun toOwnableSpaceFeature(): String = FEATURE

    companion object
    {
        private const val FEATURE = "discovery"
    }
}
