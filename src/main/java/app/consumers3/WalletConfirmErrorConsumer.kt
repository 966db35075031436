/*
 * A completion callback where kinds 0 and 1 run onComplete without reading the argument. Any other
 * kind requires a CommandError, shows it in an error dialog, and then runs onComplete.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class WalletConfirmErrorConsumer(
    val onComplete: MNAction,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onComplete.run()
            }

            1 -> {
                onComplete.run()
            }

            else -> {
                it as CommandError
                // The dialog is requested before onComplete runs, the reverse of kind 1 in
                // DialogErrorConsumer.
                DialogUtil.showError(it)
                onComplete.run()
            }
        }
    }
}
