/*
 * Describes a request to open a given conversation. It passes its success and error callbacks to
 * the shared NavigationCommand base and carries the conversation along.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType

class NavigateToChat(
    val conversation: Conversation,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand, NetworkNavigationCommand
{
    // Answers true only for flex-space conversations; every other conversation type answers false.
    override fun shouldBeHandledByMainTab() = conversation.type == ConversationType.FLEX_SPACE
}
