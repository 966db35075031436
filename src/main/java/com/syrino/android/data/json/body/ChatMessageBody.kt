/*
 * Turns a DraftChat into the list of message bodies to post, one per part of the draft.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.content.shared.data.DraftChat

class ChatMessageBody private constructor() {
    @SerializedName(value = "type")
    var type: String? = null

    @SerializedName(value = "text")
    var text: String? = null

    @SerializedName(value = "user_ids")
    var userIds: List<Long>? = null

    @SerializedName(value = "asset_id")
    private var assetId: Long? = null

    companion object {
        /**
         * An uploaded asset yields a body carrying only assetId and text content yields a separate
         * body carrying only text, asset first; a draft with both gives two entries, and one with
         * neither gives an empty list.
         */
        @JvmStatic fun create(draft: DraftChat): List<ChatMessageBody> {
            val chatMessageBodies: MutableList<ChatMessageBody> = mutableListOf()

            if (draft.hasUploadedAsset) {
                val assetBody = ChatMessageBody()
                assetBody.assetId = draft.newAsset().id
                chatMessageBodies.add(assetBody)
            }
            if (draft.hasContent()) {
                val messageBody = ChatMessageBody()
                messageBody.text = draft.finalizeContent()
                chatMessageBodies.add(messageBody)
            }

            return chatMessageBodies
        }
    }
}
