/*
 * Invoking it marks the composite's model dirty through the model's state-change signal.
 */
package app.events.callbacks

import com.syrino.android.features.feed.components.events.EventInfoComposite

class ModelDirtyAction(val composite: EventInfoComposite):
    Function0<Unit> {
    override operator fun invoke() {
        composite.model.signalStateChanged().markDirty()
    }
}
