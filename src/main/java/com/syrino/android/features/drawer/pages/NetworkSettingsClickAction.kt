/*
 * Forwards clicks to the state's network-settings handler, reading it when the click happens.
 */
package com.syrino.android.features.drawer.pages

class NetworkSettingsClickAction(private val state: NavigationDrawerState) : () -> Unit {
    override fun invoke() {
        state.networkSettingsClickHandler.invoke()
    }
}
