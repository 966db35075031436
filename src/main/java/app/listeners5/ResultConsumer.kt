/*
 * Consumes a result and then runs the wrapped MNAction, so a follow-up step can come after a
 * callback. Mode 0 expects a CommandError and shows it in an error dialog first. Any other mode
 * expects a ButtonModel and does not use its contents.
 */
package app.listeners5

import app.dispatch6.ConsumerDispatch as MNConsumerDefaults
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ResultConsumer(
    val action: MNAction,
    val mode: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(t: Any) {
        when (mode) {
            0 -> {
                run {
                    // The dialog is shown before the action runs; a value that is not a
                    // CommandError throws ClassCastException before either happens.
                    DialogUtil.showError(t as CommandError)
                    action.run()
                }
            }
            else -> {
                run {
                    val result = t as ButtonModel
                    action.run()
                }
            }
        }
    }

    // Runs through the shared MNConsumer accept wrapper
    override fun accept(t: Any) {
        when (mode) {
            0 -> MNConsumerDefaults.accept(this, t)
            else -> MNConsumerDefaults.accept(this, t)
        }
    }
}
