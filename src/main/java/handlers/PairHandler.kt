package handlers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.events.EventInfoComposite
import java.io.Serializable

/** Runs once the external link of an event was opened (kind 6). */
class PairHandler(@JvmField val composite: EventInfoComposite, @JvmField val onComplete: MNAction, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 6: the event's external link was handled.
        onComplete.run()
    }
}
