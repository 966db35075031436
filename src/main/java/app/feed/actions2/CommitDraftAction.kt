/*
 * Runs as an action that asks the post detail screen's postDetail to commit a draft comment,
 * sending a saved Long to CommentSavedCallback with the index and a CommandError to SpaceCallback.
 */
package app.feed.actions2


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.actions2.SpaceCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.io.Serializable

class CommitDraftAction(
    val fragment: PostDetailFragment,
    val draft: DraftComment,
    val index: Int,
    val onComplete: MNAction
) : MNAction, Serializable {

    override fun runThrows() {
        // Both callbacks receive onComplete, so the caller's follow-up reaches whichever branch
        // commitDraft invokes.
        fragment.postDetail.commitDraft(
            fragment,
            draft,
            (CommentSavedCallback(fragment, index, onComplete) as MNConsumer<Long>),
            (SpaceCallback(fragment, onComplete, 4) as MNConsumer<CommandError>)
        )
    }
}
