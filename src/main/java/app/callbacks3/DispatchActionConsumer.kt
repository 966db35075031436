/*
 * Adapts one MNAction to the MNConsumer interface, with kind choosing what acceptThrows does with
 * the incoming value around running that action. accept does not run a branch itself but hands
 * this object and the input to ConsumerDispatch.
 */
package app.callbacks3


import timber.log.Timber
import android.graphics.Bitmap
import app.helpers.BuilderAppender
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * Consumer wrapping a single [MNAction]; [kind] selects which callback body runs.
 */
class DispatchActionConsumer(
    val action: MNAction,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Each branch casts input with as, so a value of the wrong type throws ClassCastException;
     * kind 0 and any unlisted kind ignore input and just run the action.
     */
    override fun acceptThrows(input: Any?) {
        val r = action
        when (kind) {
            0 -> r.run()
            1 -> BuilderAppender.checkAndRun(r, "\$onSuccess", input, "it")
            2 -> {
                // A refresh failure is logged, the action is invoked, and only then is the error
                // shown in a dialog.
                val e = input as CommandError
                Timber.w("Could not refresh network: %s", e.message)
                MNCallback.safeInvoke(r)
                DialogUtil.showError(e)
            }
            3 -> {
                val optional = input as MNOptional<*>
                // Only a present optional changes the user's background; the action runs in both
                // cases.
                if (optional.isPresent) {
                    User.current().setNewBackground(optional.value as Bitmap)
                }
                r.run()
            }
            else -> r.run()
        }
    }

    override fun accept(input: Any?) {
        ConsumerDispatch.dispatch(this, input)
    }
}
