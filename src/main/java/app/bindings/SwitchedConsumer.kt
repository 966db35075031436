/*
 * Adapts a delivered value for a wrapped consumer according to the branch number. Branch 0 logs a
 * background-upload error and forwards it, branch 1 forwards a button model, and every other
 * branch forwards a CommandError.
 */
package app.bindings

import app.builder.TextBuilder
import app.errors.ErrorMessages as ErrorText
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable
import timber.log.Timber

class SwitchedConsumer(
    val consumer: MNConsumer<Any?>?,
    val branch: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (branch) {
            0 -> {
                val error = value as CommandError
                Timber.w(ErrorText.appendErrorMessage(error, TextBuilder.build("Failed to upload background image: ")))
                // Branch 0 goes through safeInvoke, so the consumer it is handed may be null.
                MNCallback.safeInvoke(consumer, error)
            }
            // Branch 1 requires a non-null consumer, because the !! throws a NullPointerException
            // otherwise.
            1 -> consumer!!.accept(value as LegacyButtonModel)
            else -> { (value as CommandError).let { b -> consumer?.accept(b) } }
        }
    }
}
