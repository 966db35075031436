/*
 * Command that pops navigation back to the global feed and is handled by the main tab.
 * fallbackToNetworkRoot is only stored here, and @JvmOverloads lets Java callers omit trailing
 * arguments.
 */
package com.syrino.android.app.navigation.commands

import actions.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class PopToGlobalFeed @JvmOverloads constructor(
    val fallbackToNetworkRoot: Boolean = false,
    onSuccess: MNAction = NavigationAction.NOOP_FIRST,
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError), SolmeBexNavigationCommand {
    override fun shouldBeHandledByMainTab(): Boolean = true
}
