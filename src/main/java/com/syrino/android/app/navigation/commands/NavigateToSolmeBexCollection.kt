/*
 * Describes a request to open the collection with the given collectionId. It implements only
 * SolmeBexNavigationCommand, not NetworkNavigationCommand, and answers true to
 * shouldBeHandledByMainTab.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSolmeBexCollection(
    val collectionId: Long,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
