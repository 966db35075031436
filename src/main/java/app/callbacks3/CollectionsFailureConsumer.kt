package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.io.Serializable

/** Kind 0: fetching the network's collections failed; the error is logged and onComplete (the session fetch's consumer) gets a network fetch failure. */
class CollectionsFailureConsumer(@JvmField val onComplete: MNConsumer<*>, @JvmField val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun accept(value: CommandError) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(value: CommandError) {
        Timber.e("Failed to fetch SolmeBex collections: %s", value.message)
        @Suppress("UNCHECKED_CAST")
        MNCallback.safeInvoke(onComplete as MNConsumer<AppSessionResult>, AppSessionResult.networkFetchFailure(value))
    }
}
