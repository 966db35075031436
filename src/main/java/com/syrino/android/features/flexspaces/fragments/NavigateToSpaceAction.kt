/*
 * A suspending action that sends a NavigateToSpace command over the fragment's navigation bus,
 * carrying the id of the result's solmeBex.
 */
package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.getNavigationBus

class NavigateToSpaceAction(private val fragment: SolmeBexCollectionFragment,
                            private val data: SearchResultData) {

  suspend operator fun invoke() {
    fragment.getNavigationBus().send(NavigateToSpace(data.solmeBex.id))
  }
}
