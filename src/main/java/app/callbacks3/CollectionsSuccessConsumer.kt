package app.callbacks3

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/** Kind 0: the network's collections were fetched; onComplete gets true. */
class CollectionsSuccessConsumer(@JvmField val onComplete: MNConsumer<Boolean>, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.run(this)

    override fun runThrows() {
        Timber.d("Fetched SolmeBex collections")
        MNCallback.safeInvoke(onComplete, true)
    }
}
