/*
 * Holds one shared error consumer. accept sends the error through ConsumerDispatch.acceptSafely
 * with this object, and acceptThrows hands it to DialogUtil.showError.
 */
package shared

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shared composer callbacks. */
object SharedActions {
        /** Shows why a picked asset could not be attached. */
        @JvmField
        val assetHandler: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
            override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

            override fun acceptThrows(error: CommandError) = DialogUtil.showError(error)
        }
}
