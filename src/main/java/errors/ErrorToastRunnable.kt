package errors

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.ToastUtil

/** Shows an error as a toast on the UI thread. */
class ErrorToastRunnable(private val error: Throwable) : Runnable {
    override fun run() {
        ToastUtil.showError(MNString.fromString(error.message ?: error.toString()))
    }
}
