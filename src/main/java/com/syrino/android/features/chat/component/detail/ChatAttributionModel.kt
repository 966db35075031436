/*
 * Holds the data a ChatAttributionComponent renders, defaulting to an empty timestamp, an empty
 * member, no shadow, a visible timestamp and presence-only avatar tracking.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ChatAttributionModel : BaseComponentModel<ChatAttributionModel>(), ChatComponentModel {

    var timestamp = String.empty
    var member: MemberData = MemberData()
    var hasShadow = false
    var hasTimestamp = true
    var updateTrackingMode = Avatar.UpdateTrackingMode.PRESENCE_ONLY
    var onUserProfileClickHandler: MNConsumer<Long>? = null

    /**
     * Only member, timestamp and tracking mode come from source; the shadow flag, timestamp
     * visibility and click handler keep this instance's values.
     */
    override fun copy(source: ChatAttributionModel) {
        super.copy(source)
        this.member = source.member
        this.timestamp = source.timestamp
        this.updateTrackingMode = source.updateTrackingMode
    }

}
