/*
 * Describes a request to open collection creation. It carries only the callbacks, whose defaults
 * are a no-op success action and no error handler.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToCreateCollection(
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand
{
  override fun shouldBeHandledByMainTab() = false
}
