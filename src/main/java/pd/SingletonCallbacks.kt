package pd

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog

/** Shared "before show" actions of web screens. */
object SingletonCallbacks {

    /** Space settings are about to open: the loading dialog shown while preparing them closes. */
    @JvmField
    val SPACE_SETTINGS: MNAction = MNAction { LoadingDialog.close() }
}
