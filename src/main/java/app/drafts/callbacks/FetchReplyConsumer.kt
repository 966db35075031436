/*
 * Last step of the target-comment refresh when the target is a reply. The fetched thread replaces
 * the children of the target's parent, and then onSuccess runs. accept forwards to
 * ConsumerDispatch.dispatch.
 */
package app.drafts.callbacks


import timber.log.Timber
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class FetchReplyConsumer(val postDetail: PostDetail, val commentData: CommentData, val onSuccess: MNAction) :
        MNConsumer<Any?>, Serializable {

    override fun acceptThrows(response: Any?) {
        val commentData = response as ListData<CommentData>
        Timber.d(TextBuilder.create("Fetched ").append(commentData.size()).append(" child comments").toString())
        // The parent id comes from the stored field (this.commentData). The local commentData,
        // which shadows it, is the fetched list.
        postDetail.replaceChildComments(this.commentData.replyToId, commentData)
        MNCallback.safeInvoke(onSuccess)
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
