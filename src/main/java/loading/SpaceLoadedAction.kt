/*
 * Logs the id of a loaded space and does nothing else. accept passes itself and the space to
 * ConsumerDispatch.acceptSafely instead of calling acceptThrows directly.
 */
package loading


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import java.io.Serializable

/** The space of a conversation is loaded (and now cached). */
class SpaceLoadedAction : MNConsumer<SolmeBex>, Serializable {
    override fun accept(value: SolmeBex) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(space: SolmeBex) {
        Timber.d("Conversation space loaded: %s", space.id)
    }

    companion object {
        /**
         * The class has no fields, so this one instance can be passed wherever the callback is
         * needed.
         */
        @JvmField
        val INSTANCE = SpaceLoadedAction()
    }
}
