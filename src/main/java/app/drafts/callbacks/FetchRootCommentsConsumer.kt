/*
 * Inserts a fetched page of root comments into the post detail at position and then runs
 * onSuccess. accept forwards to ConsumerDispatch.dispatch, and acceptThrows casts the response and
 * does the insert.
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

class FetchRootCommentsConsumer(val postDetail: PostDetail, val position: Int, val onSuccess: MNAction) :
        MNConsumer<Any?>, Serializable {

    override fun acceptThrows(response: Any?) {
        val commentData = response as ListData<CommentData>
        Timber.d(TextBuilder.create("Fetched ").append(commentData.size()).append(" root comments").toString())
        postDetail.insertRootComments(commentData, position)
        // onSuccess runs after the insert whatever the size of the list, including zero.
        MNCallback.safeInvoke(onSuccess)
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
