/*
 * Serializable action whose three untyped fields are cast according to type. Type 0 toggles the
 * card's bookmark behind a dark loading dialog, 1 shows a dialog of report reasons for the post,
 * and any other value resizes a dynamic component fragment's scroll container. For types 0 and 1
 * the fields hold an AtomicInteger, a PostCard and a consumer; otherwise they hold the fragment
 * and two ViewGroups. A field of the wrong type throws ClassCastException when runThrows() casts
 * it.
 */
package app.dialog.actions



import com.syrino.android.app.network.CommandError
import com.syrino.android.R
import timber.log.Timber
import app.actions3.ActionRunnable
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.utils.ViewHelper
import app.dispatch6.ActionDispatcher
import app.dispatch5.ErrorHandler
import app.imagepicker.ExecutorReportAction
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import reports.OffensiveReportCallback
import app.ui.callbacks.DispatchAction
import app.callbacks.wrappers.CaptureAction

class PostBookmarkAction(
    val resultAction: Any?,
    val card: Any?,
    val onDismiss: Any?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                val atomicInteger = resultAction as AtomicInteger
                val postCard = card as PostCard
                val mnConsumer = onDismiss as MNConsumer<Any?>
                Timber.d("Toggle Bookmark Selected")
                LoadingDialog.showDark()
                // The shared counter is set to 100 before the bookmark request is sent.
                atomicInteger.set(100)
                // DispatchAction with selector 6 gets the card and the dismiss consumer for the
                // result, and failures go to ErrorHandler.LOADING_ERROR.
                postCard.toggleBookmark(FragmentNavigator.getSubscriptionHandler(), DispatchAction(postCard, mnConsumer, 6), (ErrorHandler.LOADING_ERROR as MNConsumer<CommandError>))
            }
            1 -> {
                val atomicInteger = resultAction as AtomicInteger
                val postCard = card as PostCard
                val mnConsumer = onDismiss as MNConsumer<Any?>
                // Here too the counter is set to 100 before the reason dialog is built.
                atomicInteger.set(100)
                // A single ReportPostAction with type 0, the report-sent dialog, is shared by all
                // three reason actions.
                val reportPostAction = ReportPostAction(postCard, 0)
                val smallDialogBuilder = SmallDialog.SmallDialogBuilder()
                smallDialogBuilder.withSubtitle(R.string.why_report_this)
                smallDialogBuilder.addAction(ActionWithTitle(R.string.its_not_interesting, CaptureAction(postCard, reportPostAction, mnConsumer, 1)))
                // Each reason wraps the same card, report action and consumer. The consumer is
                // cast to a different type argument for each wrapper, and because of erasure those
                // casts are not checked at runtime.
                smallDialogBuilder.addAction(ActionWithTitle(R.string.its_offensive, OffensiveReportCallback(postCard, reportPostAction, (mnConsumer as MNConsumer<PostCard>), 1)))
                smallDialogBuilder.addAction(ActionWithTitle(R.string.its_spam, ExecutorReportAction(postCard, reportPostAction, (mnConsumer as MNConsumer<CommandError>))))
                smallDialogBuilder.show()
            }
            else -> {
                // Fit the scroll container into the height left by the two given views
                val dynamicComponentFragment = resultAction as DynamicComponentFragment
                val viewGroup = card as ViewGroup
                val viewGroup2 = onDismiss as ViewGroup
                val layoutParams = dynamicComponentFragment.mScrollContainer.layoutParams
                // For example, a view height of 1000 with ViewGroups of 120 and 80 gives a
                // container height of 800.
                layoutParams.height = (dynamicComponentFragment.mView.height - viewGroup.height) - viewGroup2.height
                dynamicComponentFragment.mScrollContainer.layoutParams = layoutParams
                // One margin is set from the pinned header's bottom-with-margin, and null is
                // passed for the other three.
                ViewHelper.alterMargins(dynamicComponentFragment.mScrollContainer, null, null, ViewHelper.getBottomWithMargin(dynamicComponentFragment.mPinnedHeader), null)
                // ActionRunnable with selector 17 is queued through ViewHelper.viewPost on the
                // container instead of being run inline.
                ViewHelper.viewPost(dynamicComponentFragment.mScrollContainer, ActionRunnable(dynamicComponentFragment, 17))
            }
        }
    }

    override fun run() {
        // All three branches make the same call.
        when (type) {
            0 -> {
                ActionDispatcher.execute(this)
            }
            1 -> {
                ActionDispatcher.execute(this)
            }
            else -> {
                ActionDispatcher.execute(this)
            }
        }
    }
}
