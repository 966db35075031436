/*
 * Holds one chat message with a shadow flag and an optional link handler, which signalLinkClicked
 * forwards URLs to.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ChatMessageModel : BaseComponentModel<ChatMessageModel>(), ChatComponentModel {

    var message: ChatMessageData = ChatMessageData()
    var hasShadow = false
    var onLinkClickedHandler: MNConsumer<String>? = null

    override fun copy(source: ChatMessageModel) {
        super.copy(source)
        this.message = source.message
    }

    /**
     * When no handler is set the URL is dropped.
     */
    fun signalLinkClicked(url: String) {
        onLinkClickedHandler?.accept(url)
    }

}
