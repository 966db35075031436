/*
 * Lifecycle observer that sets registry.f to true on ON_START and to false on ON_STOP, leaving it
 * unchanged for every other event.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

internal class SavedStateObserver(val registry: SavedStateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            registry.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            registry.f = false
        }
    }
}
