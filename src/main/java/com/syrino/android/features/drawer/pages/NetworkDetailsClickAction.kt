/*
 * Wraps the drawer state's network-details handler as a no-argument function that reads the
 * handler on each call.
 */
package com.syrino.android.features.drawer.pages

internal class NetworkDetailsClickAction(
    private val drawerState: NavigationDrawerState,
) : () -> Unit {
    override fun invoke() = drawerState.networkDetailsClickHandler.invoke()
}
