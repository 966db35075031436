/*
 * A completion callback whose kind decides what argument it expects. Kind 0 ignores it, kind 1
 * needs a CommandError that it also shows, and other kinds need a String and use
 * MNCallback.safeInvoke.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class DialogErrorConsumer(
    val onComplete: MNAction,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onComplete.run()
            }

            1 -> {
                it as CommandError
                // onComplete runs before the error dialog is requested, so its effects come first.
                onComplete.run()
                DialogUtil.showError(it)
            }

            else -> {
                it as String
                MNCallback.safeInvoke(onComplete)
            }
        }
    }
}
