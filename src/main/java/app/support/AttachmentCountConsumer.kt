/*
 * Counts finished responses in a shared AtomicInteger and calls onSuccess with the latest response
 * once the count reaches attachmentCount. With a counter starting at 0 and a count of 3, the third
 * call fires it, and any later call fires it again.
 */
package app.support

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.jira.JiraObjectData
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class AttachmentCountConsumer(
    val attachmentIndex: AtomicInteger,
    val attachmentCount: Int,
    val onSuccess: MNConsumer<JiraObjectData>
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        val data = t as JiraObjectData

        if (attachmentIndex.incrementAndGet() >= attachmentCount) {
            MNCallback.safeInvoke(onSuccess, data)
        }
    }
}
