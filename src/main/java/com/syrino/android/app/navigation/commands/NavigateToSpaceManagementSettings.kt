/*
 * Describes a request to open management settings for the space identified by spaceId. Unlike
 * NavigateToCollectionSettings, it is a SolmeBexNavigationCommand and not a
 * NetworkNavigationCommand.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSpaceManagementSettings(
    val spaceId: Long,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
