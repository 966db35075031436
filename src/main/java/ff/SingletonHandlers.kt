package ff


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.models.utils.ToastUtil

/** Shared "page missing" handlers of web screens. */
object SingletonHandlers {

    /** The space has no settings page: the loading dialog closes and a try-again warning shows. */
    @JvmField
    val SPACE_SETTINGS: MNAction = MNAction {
        LoadingDialog.close()
        ToastUtil.showWarning(R.string.error_try_again)
    }
}
