package app.callbacks3

import app.dispatch6.ConsumerDispatch as Dispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import java.io.Serializable

/**
 * Step of a session refresh (kind 1): after a successful network fetch the next action runs; a
 * failed fetch ends the refresh with its result.
 */
class ConsumerDispatch(
    @JvmField val next: MNAction,
    @JvmField val onComplete: MNConsumer<AppSessionResult>,
    @JvmField val kind: Int,
) : MNConsumer<AppSessionResult>, Serializable {
    override fun accept(value: AppSessionResult) = Dispatch.dispatch(this, value)

    override fun acceptThrows(value: AppSessionResult) {
        if (value.isSuccess) next.run() else MNCallback.safeInvoke(onComplete, value)
    }
}
