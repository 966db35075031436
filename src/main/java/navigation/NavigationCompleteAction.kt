package navigation

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** End of a navigation started from a preview card: the loading dialog closes, nothing else. */
class NavigationCompleteAction private constructor() : MNAction, Serializable {

    override fun runThrows() {
        LoadingDialog.close()
    }

    companion object {
        @JvmField
        val INSTANCE = NavigationCompleteAction()
    }
}
