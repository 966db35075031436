package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import java.io.Serializable

/** Hands the outcome of a session restore to the caller (kind 0). */
class SuccessCallbackDispatch(@JvmField val callback: MNConsumer<AppSessionResult>, @JvmField val kind: Int) : MNConsumer<AppSessionResult>, Serializable {
    override fun accept(value: AppSessionResult) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: AppSessionResult) {
        Timber.d("Session restore finished: %s", value)
        MNCallback.safeInvoke(callback, value)
    }
}
