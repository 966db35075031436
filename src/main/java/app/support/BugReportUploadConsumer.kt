/*
 * Receives a created issue and, depending on caseIndex, either hands it straight to onSuccess or
 * uploads each attachment of the bug report to that issue. Each upload is a multipart request
 * built from the attachment bytes. Its response consumer and its error consumer both carry
 * resultHandler and the issue data. t must be JiraObjectData, or the first cast throws.
 */
package app.support



import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.bindings.ResultConsumer
import java.io.Serializable

class BugReportUploadConsumer(
    val caseIndex: Int,
    val onSuccess: MNConsumer<JiraObjectData>,
    val bugReport: BugReport,
    val handler: SubscriptionHandler,
    val resultHandler: MNConsumer<JiraObjectData>
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        val data = t as JiraObjectData
        val jiraData = HackUtil.magicCast<JiraObjectData>(data)

        // A caseIndex of zero or below skips uploading, and any positive value uploads.
        if(caseIndex <= 0) {
            MNCallback.safeInvoke(onSuccess, jiraData)
        } else {
            // With no attachments, no request is sent and neither resultHandler nor onSuccess is
            // called here.
            for(attachment in bugReport.attachments) {
                val key = jiraData.key ?: ""
                val onUploadResponse =
                    CallbackConsumer(resultHandler, jiraData, 0)
                val onUploadError =
                    ResultConsumer(
                        resultHandler,
                        jiraData,
                        1
                    )

                // The service and the auth header are built again for every attachment inside the
                // loop.
                val dynamicCommandService = CommandExecutor.getDynamicCommandService(
                    JiraFiler.trackerUrl,
                    true
                )
                // The body covers the whole byte array, from offset 0 to its full size, under the
                // attachment's MIME type, which is null if that string cannot be parsed.
                val body = attachment.fileData.toRequestBody(
                    attachment.mimeType.toMediaTypeOrNull(),
                    0,
                    attachment.fileData.size
                )
                // The form field name is fixed, and the attachment's own file name is sent with
                // it.
                val part = MultipartBody.Part.createFormData("file", attachment.fileName, body)
                Command<Any>().send(
                    handler,
                    dynamicCommandService.jiraUploadFile(JiraFiler.buildAuthHeader(), "nocheck", key, part),
                    onUploadResponse,
                    (onUploadError as MNConsumer<CommandError>)
                )
            }
        }
    }
}
