/*
 * Sends a NavigateToCollectionSettings command for the fragment's collection over its navigation
 * bus. Both callbacks passed to the command run the same stored MNAction.
 */
package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.extensions.getNavigationBus

class NavigateToCollectionSettingsAction(private val fragment : SolmeBexCollectionFragment,
                                         private val action: MNAction) {

  suspend operator fun invoke() {
    fragment.getNavigationBus().send(NavigateToCollectionSettings(
      fragment.collection,
      { action.run() },
      { action.run() }))
  }

}
