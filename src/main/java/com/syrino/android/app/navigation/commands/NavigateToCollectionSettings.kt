/*
 * Describes a request to open the settings of a given collection. It implements only
 * NetworkNavigationCommand and overrides no shouldBeHandledByMainTab here.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.flexspaces.api.SolmeBexCollection

class NavigateToCollectionSettings(
    val collection: SolmeBexCollection,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
) : NavigationCommand(onSuccess, onError), NetworkNavigationCommand
