package com.syrino.android.app.navigation.commands

/**
 * A command that can lead into a flex space. Those that belong on the main tab are run by the main
 * tab's container; the activity only switches to that tab.
 */
interface SolmeBexNavigationCommand
{
    fun shouldBeHandledByMainTab(): Boolean = true
}
