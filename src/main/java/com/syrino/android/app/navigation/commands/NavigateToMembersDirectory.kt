/*
 * Describes a request to open the members directory of the space identified by spaceId.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * listType is a plain Int that defaults to 1 when the caller passes none.
 */
class NavigateToMembersDirectory(
    val spaceId: Long,
    val listType: Int = 1,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand, NetworkNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
