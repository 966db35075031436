package spaceevents

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** Marks the events of a fetched space as new, so its event badge shows. */
object MarkEventsNew : MNConsumer<OwnableSpace?> {
    override fun accept(space: OwnableSpace?) = ConsumerDispatch.acceptSafely(this, space)

    override fun acceptThrows(space: OwnableSpace?) {
        space?.eventFeature?.markNewEvents()
    }
}
