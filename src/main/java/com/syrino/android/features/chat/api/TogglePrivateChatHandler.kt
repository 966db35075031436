/*
 * Forwards only PrivateChatEvent instances from the application event bus to a callback, while a
 * lifecycle owner is at least in the given state (STARTED by default).
 */
package com.syrino.android.features.chat.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.api.events.PrivateChatEvent

import kotlinx.coroutines.launch

class TogglePrivateChatHandler {

    @JvmOverloads
    fun subscribeToEvent(
        component: LifecycleOwner,
        lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
        action: (PrivateChatEvent) -> Unit
    ) {
        // Subscribed once per call, outside the repeating block, so each restart collects from the
        // same collector.
        val collector = MBApplication.eventBus.subscribe()

        component.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below lifecycleState and restarts when
            // it returns; the whole launch ends with lifecycleScope.
            component.repeatOnLifecycle(lifecycleState) {
                collector.collect {
                    if (it is PrivateChatEvent) {
                        action(it)
                    }
                }
            }
        }
    }
}
