/*
 * Carries what a chat toast renders: the conversation, plus text and background color resources
 * that default to an empty conversation, white and grey_3. copy first lets the base model copy its
 * own state, then takes these three fields from the source.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ChatToastModel : BaseComponentModel<ChatToastModel>() {
    var conversation = Conversation.empty()

    @ColorRes
    var textColorRes: Int = R.color.white

    @ColorRes
    var backgroundColorRes: Int = R.color.grey_3

    override fun copy(source: ChatToastModel) {
        super.copy(source)
        conversation = source.conversation
        textColorRes = source.textColorRes
        backgroundColorRes = source.backgroundColorRes
    }
}
