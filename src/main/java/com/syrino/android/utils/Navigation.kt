package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/**
 * Puts the command on the app's navigation bus; it is delivered in the application scope.
 */
fun sendNavigationCommand(command: NavigationCommand) =
    MBApplication.getNavigationBus().send(command, MBApplication.getScope())

@JvmName("sendThisNavigationCommand")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)
