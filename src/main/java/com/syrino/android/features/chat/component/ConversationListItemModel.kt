package com.syrino.android.features.chat.component

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Holds the conversation that a list row shows. It starts as an empty, non-null conversation.
 */
class ConversationListItemModel : BaseComponentModel<ConversationListItemModel>() {
    var conversation: Conversation = Conversation.empty()
}
