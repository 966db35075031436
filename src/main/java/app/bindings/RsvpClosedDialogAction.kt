package app.bindings

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.models.Event
import java.io.Serializable
import kotlin.jvm.internal.Ref

/** Answer of an event whose RSVP is closed. */
class RsvpClosedDialogAction(@JvmField val event: Event, @JvmField val finalResponse: Ref.ObjectRef<*>, @JvmField val updateRsvp: MNConsumer<Boolean>, @JvmField val tapped: Boolean) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // RSVP is closed: the only answer left is "not going".
        @Suppress("UNCHECKED_CAST")
        (finalResponse as Ref.ObjectRef<String>).element = RsvpResponse.NO
        updateRsvp.accept(tapped)
    }
}
