/*
 * Each invocation marks the composite's model dirty through signalStateChanged, as
 * ModelDirtyAction does.
 */
package app.events.callbacks

import com.syrino.android.features.feed.components.events.EventInfoComposite

class ModelDirtyCallback(val composite: EventInfoComposite):
    Function0<Unit> {
    override operator fun invoke() {
        composite.model.signalStateChanged().markDirty()
    }
}
