package app.dispatch5

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import java.io.Serializable

/** Turns the stored logs into a bug report attachment (kind 1). */
class ResultConsumer(@JvmField val onSuccess: MNConsumer<BugAttachment>, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 1: the stored logs become the bug report's log file.
        onSuccess.accept(BugAttachment.createTextFile("Logcat.txt", value as String))
    }
}
