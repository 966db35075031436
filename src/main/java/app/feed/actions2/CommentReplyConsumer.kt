/*
 * Serves two unrelated click paths picked by kind, reading its four untyped constructor values by
 * position. Kind 0 handles a comment's reply icon: it either opens or closes a parent's reply
 * thread, or starts a reply. Any other kind checks a payment selection; if the check passes, it
 * collapses the selector and runs the supplied open callback.
 */
package app.feed.actions2



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import app.handlers.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.components.PaymentSelectorModel
import java.io.Serializable

/**
 * What first to fourth mean depends on kind, so a mismatched pairing fails with ClassCastException
 * at the casts below.
 */
class CommentReplyConsumer(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                val comment = first as CommentModel
                val fragment = second as PostDetailFragment
                val adapter = third as PostDetailFragment.PostDetailAdapter
                val component = fourth as CommentComponent
                Timber.d(
                    "Comment [" + comment.comment.id + "] Reply Icon Clicked"
                )

                // Only parents that have replies toggle a thread. Replies and parents with no
                // replies go straight to the reply composer in the else branch.
                if (comment.comment.isParent && comment.comment.replyCount > 0) {
                    val postDetail = fragment.postDetail

                    // When the thread has visible items, it is collapsed locally with no fetch.
                    // Otherwise the replies are loaded.
                    if (postDetail.getVisibleThreadItems(comment.comment.id) > 0) {
                        postDetail.collapseThread(comment.comment.id)
                        adapter.notifyDataSetChanged()
                    } else if (!component.model.isBusy) {
                        component.model.markBusy()
                        postDetail.fetchChildComments(
                            fragment,
                            comment.comment.id,
                            CommentRefreshAction(component, adapter, fragment, comment),
                            (DispatchConsumer(component, 7) as MNConsumer<CommandError>)
                        )
                    }
                } else {
                    fragment.startReplyToComment(comment.comment)
                }
            }
            else -> {
                val detailFragmentModel = first as PaymentFragmentModel
                val paymentSelector = second as PaymentSelectorComposite
                val model = third as PaymentSelectorModel
                val onOpenView = fourth as () -> Unit
                // Because || short-circuits, performValidation runs only when no saved card is
                // selected. A saved card alone is enough to proceed.
                if (detailFragmentModel.cardSelector.savedCardSelected() || paymentSelector.performValidation()) {
                    model.isExpanded = false
                    onOpenView()
                }
            }
        }
    }
}
