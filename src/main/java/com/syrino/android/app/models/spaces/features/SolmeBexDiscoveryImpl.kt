/*
 * Exposes a space's discovery feature from its "discovery" navigation tab, using the tab's name
 * and position. A space without that tab reports the feature as disabled, with position -1.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData

class SolmeBexDiscoveryImpl(private var data: SolmeBexData) : Discovery<SolmeBexData> {

    /**
     * Fixed at construction, and -1 if the tab was missing then. updateData does not change it.
     */
    override val id = Discovery.Id(discoveryTab?.id ?: -1)

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    // Navigation tab of this space that holds the discovery feature
    val discoveryTab: FeatureTabData?
        get() = data.navigationTabs.firstOrNull { it.feature == "discovery" }

    override val name: MNString
        get() = discoveryTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.discovery)

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = discoveryTab?.position ?: -1

    override val isEnabled: Boolean
        get() = discoveryTab != null

    override fun toOwnableSpaceFeature(): String = "discovery"

}
