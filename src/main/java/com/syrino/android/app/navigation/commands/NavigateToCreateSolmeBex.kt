/*
 * Describes a request to start creating a SolmeBex, optionally tied to an existing collection.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.api.SolmeBexCollection

/**
 * The collection defaults to null, so callers may start creation without naming any collection.
 */
class NavigateToCreateSolmeBex(
    val collection: SolmeBexCollection? = null,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
  // Fixed to false whether or not a collection was given.
  override fun shouldBeHandledByMainTab() = false
}
