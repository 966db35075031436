package com.syrino.android.app.navigation

import com.syrino.android.app.messages.BaseMessageBus
import com.syrino.android.app.navigation.commands.NavigationCommand

/**
 * The app-wide bus of navigation commands, handled by the activity and the main container.
 */
class NavigationBus : BaseMessageBus<NavigationCommand>()
