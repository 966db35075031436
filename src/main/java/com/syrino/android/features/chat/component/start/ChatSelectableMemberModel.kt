/*
 * Builds a chat-specific selectable member model from a person record. It sets the member data and
 * the avatar tracking mode after construction, and the tracking mode defaults to ALL_STATUS.
 */
package com.syrino.android.features.chat.component.start

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.SelectableMemberModel

class ChatSelectableMemberModel : SelectableMemberModel() {
    companion object {
        @JvmStatic
        fun create(member: PersonThinData, updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS): ChatSelectableMemberModel {
            return ChatSelectableMemberModel().also {
                it.memberData = member
                it.updateTrackingMode = updateTrackingMode
            }
        }
    }
}
