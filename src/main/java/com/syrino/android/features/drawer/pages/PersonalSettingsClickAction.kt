/*
 * Wraps the drawer state's personal-settings handler as a no-argument function that reads the
 * handler on each call.
 */
package com.syrino.android.features.drawer.pages

internal class PersonalSettingsClickAction(
    private val drawerState: NavigationDrawerState,
) : () -> Unit {
    override fun invoke() = drawerState.personalSettingsClickHandler.invoke()
}
