/*
 * Describes a request to open the event list of the space identified by spaceId.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * listType is a free string that falls back to "upcoming" when the caller passes none.
 */
class NavigateToEvents(
    val spaceId: Long,
    val listType: String = "upcoming",
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand, NetworkNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
