/*
 * Wraps one MNAction as an MNConsumer whose kind decides what runs when a value arrives; no branch
 * of acceptThrows reads the input, and accept hands the work to ConsumerDispatch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.models.Onboarding
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * Consumer wrapping a single [MNAction]; [kind] selects which callback body runs.
 */
class MultiActionConsumer(
    val action: MNAction,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        val r = action
        when (kind) {
            // The order matters: global loading dialogs close and the previous network becomes the
            // intermediate one before network sign-in begins, and the wrapped action is invoked
            // last.
            0 -> {
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.setIntermediateNetwork(AppSession.previousNetwork)
                Onboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(r)
            }
            1 -> r.run()
            else -> MNCallback.safeInvoke(r)
        }
    }

    override fun accept(input: Any?) {
        ConsumerDispatch.dispatch(this, input)
    }
}
