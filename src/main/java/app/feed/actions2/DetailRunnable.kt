/*
 * A no-argument action whose work is chosen by kind, using two untyped constructor values. Kind 0
 * starts a reply to a comment, and kind 1 opens the live broadcast dialog for a viewer. Kind 2
 * refreshes network search results using the search bar's current term. Kind 3 sends the value 7
 * to a listener and closes a dialog, and any other kind shows the share confirmation for a post.
 */
package app.feed.actions2


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.onboarding.screens.searchnetwork.NetworkSearchFragmentModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * first and second are cast according to kind, so a wrong pairing fails with ClassCastException
 * only when the action runs.
 */
class DetailRunnable(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                val fragment = first as PostDetailFragment
                val replyingToComment = second as CommentModel
                fragment.startReplyToComment(replyingToComment.comment)
            }
            1 -> {
                val liveSpace = first as LiveSpace
                val space = second as OwnableSpace
                LiveBroadcastDialog.createForViewer(liveSpace, space).show()
            }
            2 -> {
                val model = first as NetworkSearchFragmentModel
                val searchBar = second as SearchBarModel
                val searchTerm = searchBar.searchTerm
                Timber.d("Refreshing Search Results to reflect current search arguments: $searchTerm")
                // The term is assigned first. Only then is the loader cleared and the results
                // model notified, so the refreshed list follows the current search text.
                model.networksLoader.searchArgument = searchTerm
                model.networksLoader.clear()
                model.resultsModel.notifyDataSetChanged()
            }
            3 -> {
                val onTypeChoiceListener = first as MNConsumer<Any?>
                val dialog = second as SmallDialog
                // The listener is called before the dialog is dismissed.
                onTypeChoiceListener.accept(7)
                dialog.dismiss()
            }
            else -> {
                val activity = first as Context
                val postCard = second as PostCard
                DialogUtil.showShareConfirmationDialog(activity, postCard, false)
            }
        }
    }
}
