/*
 * Handles a click on a comment pager item by asking the post detail fragment's postDetail for the
 * next page of comments. It marks the pager component busy, then requests child comments of the
 * thread when the item has a parent, and root comments otherwise. Both requests take the item's
 * direction, use the fragment as handler, send success to a MultiCaseAction and send errors to a
 * ViewEventConsumer, both built for case 5.
 */
package app.feed.actions2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.feed.screens.PostDetailFragment
import app.dispatch6.MultiCaseAction
import app.callbacks.wrappers.ViewEventConsumer
import java.io.Serializable

class CommentPagerConsumer(
    private val detail: CommentPagerItem,
    private val component: CommentPagerComponent,
    private val fragment: PostDetailFragment,
    private val callback: PostDetailFragment.PostDetailAdapter,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(model: Any?) {
        // Any model that is not a CommentPagerModel fails here with a ClassCastException before
        // any request is made.
        model as CommentPagerModel

        Timber.d("Comment Pager for Thread ${detail.parentId} Clicked")

        // The shared callback classes pick their behaviour by case index
        val nextActionDispatcher = MultiCaseAction(component, callback, 5)

        // Used as the error consumer for both branches through an unchecked cast to
        // MNConsumer<CommandError>.
        val viewEventConsumer = ViewEventConsumer(component, 5)

        with (component) {
            // The component is marked busy before either pagination request is issued.
            component.model.markBusy()

            when {
                // Only child pagination passes parentId; root pagination pages by direction alone.
                detail.hasParent -> fragment.postDetail.paginateChildComments(
                    handler = fragment,
                    direction = detail.direction,
                    parentId = detail.parentId,
                    onSuccess = nextActionDispatcher,
                    onError = viewEventConsumer as MNConsumer<CommandError>,
                )
                else -> fragment.postDetail.paginateRootComments(
                    handler = fragment,
                    direction = detail.direction,
                    onSuccess = nextActionDispatcher,
                    onError = viewEventConsumer as MNConsumer<CommandError>,
                )
            }
        }
    }
}
