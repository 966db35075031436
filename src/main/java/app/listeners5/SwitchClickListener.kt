/*
 * Dispatches view clicks, by the kind set at construction, across six unrelated targets. These are
 * the composer's GIF attachment button, a comment's cheer icon, an asset download, a canned search
 * segment choice, a plain action and a full component fragment's body click. Kinds above 4 all
 * reach the last branch, and target is cast to whatever type that branch expects.
 */
package app.listeners5


import app.callbacks7.MiscAction
import timber.log.Timber
import android.view.View
import app.dispatch5.RunnableAdapter
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment

class SwitchClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as ComposerBarComponent
                Timber.d("GIF Attachment Button Clicked")
                // The attachment panel is collapsed before the draft check runs, and the analytics
                // event is sent after the check unconditionally.
                component.attachmentsExpanded = false
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    MiscAction.COMPOSER_BAR,
                    RunnableAdapter(component, 3)
                )
                Analytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    component.model.analyticsContext.screenName
                )
            }

            1 -> {
                val component = target as CommentActionView
                val preSelectionPredicate = component.interceptClickListener
                // The click goes on unless the interceptor reports it as handled
                val shouldProceed = preSelectionPredicate == null || preSelectionPredicate.run() != true
                if (!shouldProceed) return

                // When no interceptor is set, or it returns false or null, the cheer listener, if
                // one is present, receives the component.
                component.onCheerIconClickListener?.accept(component)
            }

            2 -> {
                val asset = target as AssetData
                AssetHandler.downloadFileInBackground(asset)
            }

            3 -> {
                val fragment = (target as SearchSegmentFragment.SegmentAdapter).fragment
                // The chosen segment comes from the clicked view's tag, which must hold a
                // SegmentItemHolder; it is stored on the current user before the fragment saves.
                val data = (view.tag as SearchSegmentFragment.SegmentAdapter.SegmentItemHolder).data
                User.current().setCannedSegment(data)
                fragment.save()
            }

            4 -> {
                val action = target as MNAction
                action.run()
            }

            else -> {
                val fragment = target as FullComponentFragment
                MNCallback.safeInvoke(fragment.bodyClickAction)
            }
        }
    }
}
