/*
 * Runs one of three deferred UI steps chosen by the type code, casting the untyped target and
 * callback to the types that code needs, so a mismatched pair fails with a ClassCastException when
 * run. Expanding an accordion renders its children and then reveals them, and removing a saved
 * post updates the saved-post feed. Any other code, ACTION_BLOCK included, refreshes feeds after a
 * member is blocked.
 */
package actions2


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper

import java.io.Serializable

import timber.log.Timber

class DeferredAction(
    @JvmField val target: Any,
    @JvmField val callback: Serializable,
    @JvmField val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            ACTION_EXPAND_VIEW -> {
                val component = target as AccordionHostComponent<*, *>
                val onSuccess = callback as MNAction

                // Children are rendered before the container is revealed, so the expand or show
                // acts on populated content.
                component.renderAndPopulate()
                // Display modes 1 and 3 expand with an animation, all others are shown at once
                when (component.animationPolicy) {
                    1, 3 -> {
                        AnimationHelper.expandView(component.childContainer, onSuccess)
                    }
                    else -> {
                        // Without animation the success callback fires right away; in the animated
                        // branch it is handed to expandView instead.
                        ViewHelper.showViews(component.childContainer)
                        MNCallback.safeInvoke(onSuccess)
                    }
                }
            }
            ACTION_REMOVE_SAVED -> {
                val card = target as PostCard
                val successAction = callback as MNAction
                Timber.d("Removed Saved Post")
                Feed.signalRemovePostFromInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(successAction)
            }
            else -> {
                val card = target as PostCard
                val dismissAction = callback as MNConsumer<MoreMenuResult>
                // Every feed is marked stale and the loading dialog is closed, then a toast names
                // the card creator by first name before the dismiss consumer receives its result.
                Feed.markAllStale()
                LoadingDialog.close()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        R.string.you_have_blocked_member_template,
                        card.creator.firstName
                    )
                )
                MNCallback.safeInvoke(dismissAction, MoreMenuResult.create(10))
            }
        }
    }

    companion object {
        @JvmField
        val ACTION_REMOVE_SAVED = 0
        @JvmField
        val ACTION_EXPAND_VIEW = 1
        @JvmField
        val ACTION_BLOCK = 2
    }

}
