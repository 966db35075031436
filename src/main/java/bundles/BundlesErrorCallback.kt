package bundles


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * The bundles of a space could not be fetched: the error is logged and [callback] gets an empty
 * list, so the screen shows no bundles instead of an error. [kind] only tags the caller.
 */
class BundlesErrorCallback(
    @JvmField val callback: MNConsumer<*>?,
    @JvmField val kind: Int
) : MNConsumer<CommandError>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not fetch bundles: %s", error.message)
        MNCallback.safeInvoke(callback as MNConsumer<List<Any?>>?, emptyList())
    }
}
