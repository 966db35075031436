/*
 * Defines a navigation command that carries a space id and two optional tokens. It passes its
 * success and error callbacks to NavigationCommand and always asks to be handled by the main tab.
 */
package com.syrino.android.app.navigation.commands

import consumers.ConsumerActions
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToTableOfContents(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    onSuccess: MNAction = ConsumerActions.NO_OP,
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = true
}
