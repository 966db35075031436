package com.syrino.android.extensions

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** The app's event bus, reachable from any screen or component. */
val Any.eventBus: Message.Bus<Event>
    @JvmName("eventBusOf") get() = MBApplication.getEventBus()

/** The app's navigation bus, reachable from any screen or component. */
val Any.navigationBus: Message.Bus<NavigationCommand>
    @JvmName("navigationBusOf") get() = MBApplication.getNavigationBus()

fun Any.getEventBus(): Message.Bus<Event> = MBApplication.getEventBus()

fun Any.getNavigationBus(): Message.Bus<NavigationCommand> = MBApplication.getNavigationBus()
