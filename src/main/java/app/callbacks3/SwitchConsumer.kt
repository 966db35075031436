package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Failure of a refresh started behind the loading dialog (kind 2). */
class SwitchConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 2: the refresh failed; the loading dialog closes and the error shows.
        LoadingDialog.close()
        DialogUtil.showError(value as CommandError)
    }
}
