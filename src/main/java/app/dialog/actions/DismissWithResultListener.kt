/*
 * When the dialog closes, reports the value held in the shared AtomicInteger to the dismiss
 * consumer as a MoreMenuResult. BlacklistPostAction sets that value to 100 to suppress the report.
 */
package app.dialog.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.models.utils.MoreMenuResult
import java.util.concurrent.atomic.AtomicInteger

class DismissWithResultListener(
    private val resultAction: AtomicInteger,
    private val onDismiss: MNConsumer<Any?>
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        // The value is read only at dismiss time, so the last one set before closing wins; for
        // example, 4 is reported as result 4.
        val resultCode = resultAction.get()
        // 100 means no result is to be reported
        if (resultCode != 100) {
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(resultCode))
        }
    }
}
