/*
 * Command with no data that pops back to the network root. It is handled by the main tab and only
 * forwards its success and error callbacks to NavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import app.features.actions.OnboardingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class PopToNetworkRoot(
    onSuccess: MNAction = OnboardingAction.NO_OP_ONE,
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = true
}
