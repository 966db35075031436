/*
 * Describes a request to open discovery for the space identified by spaceId, with a no-op success
 * action and a null error handler by default.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToDiscovery(
    val spaceId: Long,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand, NetworkNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
