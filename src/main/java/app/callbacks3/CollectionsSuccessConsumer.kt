package app.callbacks3

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import timber.log.Timber
import java.io.Serializable

/** Kind 0: the network's collections were fetched; onComplete (the session fetch's consumer) gets a success result. */
class CollectionsSuccessConsumer(@JvmField val onComplete: MNConsumer<*>, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.run(this)

    override fun runThrows() {
        Timber.d("Fetched SolmeBex collections")
        @Suppress("UNCHECKED_CAST")
        MNCallback.safeInvoke(onComplete as MNConsumer<AppSessionResult>, AppSessionResult.success())
    }
}
