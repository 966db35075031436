/*
 * Opening a conversation from the list sends a NavigateToChat command with the item's conversation
 * over the navigation bus; run must be called from a coroutine.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.chat.component.ConversationListItemModel

class ConversationOpenAction(
    private val fragment: ConversationListFragment,
    private val model: ConversationListItemModel
)
{
    suspend fun run()
    {
        fragment.navigationBus.send(NavigateToChat(model.conversation))
    }
}
