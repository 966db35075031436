/*
 * Sends a NavigateToCreateSolmeBex command on the view model's message bus.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex

suspend fun createSolmeBex(viewModel: NavigationDrawerViewModel) {
    viewModel.messageBus.send(NavigateToCreateSolmeBex())
}
