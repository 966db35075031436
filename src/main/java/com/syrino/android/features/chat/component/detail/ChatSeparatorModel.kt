/*
 * Holds a separator's timestamp string plus shadow and visibility flags; copy takes only the
 * timestamp from its source, so both flags keep this instance's values.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ChatSeparatorModel : BaseComponentModel<ChatSeparatorModel>(), ChatComponentModel {

    var timestamp = String.empty
    var hasShadow = false
    var hasTimestamp = true

    override fun copy(source: ChatSeparatorModel) {
        super.copy(source)
        this.timestamp = source.timestamp
    }

}
