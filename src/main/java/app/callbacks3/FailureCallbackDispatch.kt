package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Reports a MUAT that could not be resolved to the session activation callback (kind 0). */
class FailureCallbackDispatch(@JvmField val callback: MNConsumer<AppSessionResult>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: Any?) {
        val error = value as CommandError
        Timber.w("Could not resolve the MUAT: %s", error.message)
        MNCallback.safeInvoke(callback, AppSessionResult.muatFailure(error))
    }
}
