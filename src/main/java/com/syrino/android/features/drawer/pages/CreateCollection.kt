/*
 * Sends a navigation command for creating a collection on the view model's message bus.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.commands.NavigateToCreateCollection

suspend fun createCollection(viewModel: NavigationDrawerViewModel) {
    viewModel.messageBus.send(NavigateToCreateCollection())
}
