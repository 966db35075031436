/*
 * A serializable consumer that receives a registration failure as an untyped value. It casts the
 * value to CommandError, logs it at warn level, and gives the callback a sign-up failure result
 * built from that error with false.
 */
package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Reports a failed registration with regular credentials as a sign-up failure (kind 0). */
class RegisterFailureConsumer(@JvmField val callback: MNConsumer<AppSessionResult>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)

    override fun acceptThrows(value: Any?) {
        // A value that is not a CommandError throws ClassCastException here, and null throws
        // NullPointerException. In both cases nothing is logged or reported.
        val error = value as CommandError
        Timber.w("Failed to register the new user: %s", error.message)
        MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(error, false))
    }
}
