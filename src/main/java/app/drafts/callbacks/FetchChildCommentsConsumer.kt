/*
 * Takes a fetched page of reply comments, splices it into the post's detail list under parentId at
 * position, and then runs onSuccess. accept only forwards the response to
 * ConsumerDispatch.dispatch. acceptThrows casts the untyped response to a list of comment data, so
 * any other type fails there.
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

class FetchChildCommentsConsumer(val postDetail: PostDetail, val parentId: Long, val position: Int,
                                 val onSuccess: MNAction) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(response: Any?) {
        val commentData = response as ListData<CommentData>
        Timber.d(TextBuilder.create("Fetched ").append(commentData.size()).append(" children comments").toString())
        // Unlike FetchChildrenConsumer, the replies are inserted at a given index rather than
        // replacing the parent's children.
        postDetail.insertComments(parentId, commentData, position)
        MNCallback.safeInvoke(onSuccess)
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
