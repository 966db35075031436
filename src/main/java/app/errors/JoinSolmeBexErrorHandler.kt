package app.errors

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Error callbacks of joining a space. */
object JoinSolmeBexErrorHandler {
        /** Closes the loading dialog and shows why the space could not be joined. */
        @JvmField
        val ERROR_CLOSE: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
            override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

            override fun acceptThrows(error: CommandError) {
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
}
