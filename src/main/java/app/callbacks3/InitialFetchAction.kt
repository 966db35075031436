/*
 * Reports the outcome of one of three fetch-related steps to callback, selected by mode. Mode 0
 * logs completion and passes true, mode 1 passes the current user's
 * hasCancelingNetworkSubscription flag, and any other mode sends a MoreMenuResult built with 0.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.MoreMenuResult
import app.dispatch6.ActionDispatcher
import java.io.Serializable

/**
 * Action whose body is selected by [mode]; every variant reports to [callback].
 */
class InitialFetchAction(@JvmField val callback: MNConsumer<Any?>,
                         @JvmField val mode: Int) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        when (mode) {
            0 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            // The flag is read from User.current() when the action runs, not when it is
            // constructed.
            1 -> MNCallback.safeInvoke(callback, User.current().hasCancelingNetworkSubscription)
            else -> callback.accept(MoreMenuResult.create(0))
        }
    }
}
