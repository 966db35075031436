package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Failure of loading a page of notification settings (kind 2). */
class FailureCallback(@JvmField val onFailure: MNConsumer<CommandError>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 2: the page of settings could not be loaded.
        val error = value as CommandError
        Timber.w("Could not fetch space notification settings: %s", error.message)
        onFailure.accept(error)
    }
}
