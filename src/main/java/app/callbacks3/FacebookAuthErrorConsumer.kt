/*
 * Adapts an RxJava Consumer to an MNConsumer of CommandError: accept logs the failure, casts its
 * argument to CommandError and hands it to target through MNCallback.safeInvoke.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Reports a failed Facebook authorization to [target].
 */
class FacebookAuthErrorConsumer(consumer: MNConsumer<CommandError>) : Consumer<Any> {
    val target: MNConsumer<CommandError>? = consumer

    override fun accept(p0: Any) {
        Timber.d("Facebook Authorization Failed")
        // A value that is not a CommandError throws ClassCastException here, before target is
        // reached.
        MNCallback.safeInvoke(target, p0 as CommandError)
    }
}
