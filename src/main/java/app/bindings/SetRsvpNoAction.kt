package app.bindings

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.RsvpResponse
import java.io.Serializable
import kotlin.jvm.internal.Ref

/** "Not going" choice of the RSVP dialog: the answer is stored and the RSVP update runs. */
class SetRsvpNoAction(@JvmField val finalResponse: Ref.ObjectRef<*>, @JvmField val updateRsvp: MNConsumer<Boolean>, @JvmField val tapped: Boolean) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        @Suppress("UNCHECKED_CAST")
        (finalResponse as Ref.ObjectRef<String>).element = RsvpResponse.NO
        updateRsvp.accept(tapped)
    }
}
