/*
 * Wraps a space's event page feature, taking its name and position from the "event_page"
 * navigation tab and its status from the space data. The page counts as enabled only when the
 * current network's EVENT_PAGE flag is on, the tab exists and the page is posted.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData

class EventPageImpl(private var data: SolmeBexData) : EventPage<SolmeBexData> {

    /**
     * Read once from data.eventPage at construction. updateData does not refresh it.
     */
    override val id = EventPage.Id(data.eventPage.id)

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    // Navigation tab of this space that holds the event page feature
    val eventPageTab: FeatureTabData?
        get() = data.navigationTabs.firstOrNull { it.feature == "event_page" }

    override val name: MNString
        get() = eventPageTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.event_page_feature)

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = eventPageTab?.position ?: -1

    override val status: String
        get() = data.eventPage.status

    /**
     * Any status other than exactly "posted" hides the page, an empty status included.
     */
    override val isHidden: Boolean
        get() = status != "posted"

    /**
     * All three checks must hold. The flag check reads whichever network is current at the moment
     * of the call.
     */
    override val isEnabled: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.EVENT_PAGE) &&
                eventPageTab != null &&
                !isHidden

    override fun toOwnableSpaceFeature(): String = "event_page"

}
