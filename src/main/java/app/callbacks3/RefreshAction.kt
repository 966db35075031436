/*
 * Signals the end of a refresh to callback, chosen by mode: mode 0 logs completion and passes true
 * through MNCallback.safeInvoke, and any other mode calls accept directly with a MoreMenuResult
 * built from 6.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import app.dispatch6.ActionDispatcher
import java.io.Serializable

/**
 * Action whose body is selected by [mode]; every variant reports to [callback].
 */
class RefreshAction(@JvmField val callback: MNConsumer<Any?>,
                    @JvmField val mode: Int) : MNAction, Serializable {
    override fun run() {
        // The mode branches are in runThrows; this entry point only hands the action to
        // ActionDispatcher.
        ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        when (mode) {
            0 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            else -> callback.accept(MoreMenuResult.create(6))
        }
    }
}
