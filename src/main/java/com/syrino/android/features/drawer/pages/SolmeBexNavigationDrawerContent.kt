/*
 * Renders SolmeBexNavigationDrawer with the drawer state read from the fragment's view model
 * during composition.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.runtime.Composable

class SolmeBexNavigationDrawerContent(private val fragment: NavigationDrawerFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SolmeBexNavigationDrawer(
            state = fragment.viewModel.drawerState
        )
    }
}
