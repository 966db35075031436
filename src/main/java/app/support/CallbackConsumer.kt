/*
 * Runs one of three callbacks chosen by caseIndex, and every value other than 0 and 1 takes the
 * last branch.
 */
package app.support


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.features.onboarding.models.RequestAccessModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import kotlin.jvm.internal.Ref
import java.io.Serializable

class CallbackConsumer(
    val arg1: Any?,
    val arg2: Any?,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (caseIndex) {
            // Case 0 ignores t and forwards the captured issue data to the captured consumer.
            0 -> MNCallback.safeInvoke(arg1 as MNConsumer<JiraObjectData>, arg2 as JiraObjectData)
            // The upload id is written into the grant held by the shared Ref before the action
            // runs, so the action sees the updated grant.
            1 -> {
                ((arg1 as Ref.ObjectRef<*>).element as KalturaGrantData).uploadId = (t as KalturaUploadData).id
                (arg2 as MNAction).run()
            }
            else -> {
                // Questions are keyed by id, and when two share an id the later one in the list is
                // kept.
                Timber.d("Mapping Questions Only...")
                (arg1 as RequestAccessModel).questions = (t as List<RequestAccessQuestionData>).associateBy { qu -> qu.id }
                (arg2 as MNAction).run()
            }
        }
    }
}
