/*
 * Takes a fetched list of reply comments, replaces the children of parentId in the post detail
 * with it, and then runs onSuccess. accept forwards to ConsumerDispatch.dispatch, and acceptThrows
 * does the cast and the update.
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

class FetchChildrenConsumer(val postDetail: PostDetail, val parentId: Long, val onSuccess: MNAction) :
        MNConsumer<Any?>, Serializable {

    override fun acceptThrows(response: Any?) {
        val commentData = response as ListData<CommentData>
        Timber.d(TextBuilder.create("Fetched ").append(commentData.size()).append(" children comments").toString())
        // No position is involved: the children are replaced through replaceChildComments instead
        // of being inserted at an index.
        postDetail.replaceChildComments(parentId, commentData)
        MNCallback.safeInvoke(onSuccess)
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
