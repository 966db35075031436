/*
 * Filters activity results by request code: accept forwards a result to the wrapped resultHandler
 * only when its first argument equals the requestCode given at construction, and otherwise only
 * logs it.
 */
package app.actions6


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.models.utils.StringUtil
import java.io.Serializable

class ActivityResultConsumer(val requestCode: Int, val resultHandler: MNTriConsumer<Any?, Any?, Any?>) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(resultRequestId: Any?, resultResponseCode: Any?, resultStatus: Any?) {
        // These casts throw if the arguments are not an Int, an Int and a nullable Intent, and
        // they smart-cast the parameters for the comparison and the handler call below.
        resultRequestId as Int
        resultResponseCode as Int
        resultStatus as Intent?
        if (resultRequestId == requestCode) {
            Timber.d("Got Result from Activity: " + IntentUtil.toDebugString(resultStatus) + ", notifying handler: " + StringUtil.toStringOrNullText(resultHandler))
            // The handler gets the stored requestCode, which equals resultRequestId here; a
            // consumer built with 42 forwards (42, code, intent) and only logs a result tagged 43.
            MNCallback.safeInvoke(resultHandler, requestCode, resultResponseCode, resultStatus)
        } else {
            Timber.d("Got Result from activity: " + IntentUtil.toDebugString(resultStatus) + ", for handler: " + resultHandler + ", but the request codes don't match: " + requestCode + ", " + resultRequestId)
        }
    }
}
