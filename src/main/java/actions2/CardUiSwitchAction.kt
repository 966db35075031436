/*
 * Bundles five unrelated UI steps behind one serializable MNAction, chosen by the kind number
 * given at construction. subject and arg are untyped, and each branch casts them to the types its
 * step needs, so the caller must pair each kind with matching objects. The branches touch the
 * feed, a composer model, a live broadcast fragment and two dialogs, and they share no state
 * between runs.
 */
package actions2


import com.syrino.android.R
import app.callbacks4.VideoBackgroundConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Several actions in one class; [kind] selects which one runs.
 */
class CardUiSwitchAction(
    val subject: Any,
    val arg: Any,
    private val kind: Int,
) : MNAction, Serializable {

    // kind=0: removes an event card from the feed
    // kind=1: marks the composer dirty
    // kind=2: starts the video background of a live broadcast
    // kind=3: runs an action of a BaseContainerDialog
    // kind=4: reports a type choice and closes the dialog

    override fun runThrows() {
        // A subject or arg of the wrong type for the kind fails with ClassCastException at the
        // cast, before any step of that branch runs.
        when (kind) {
            0 -> {
                val eventCard = subject as EventCard
                val onSuccess = arg as MNAction
                // The card is removed from the feed before onSuccess is invoked, so the callback
                // sees the feed without it.
                Feed.removeCard(eventCard)
                MNCallback.safeInvoke(onSuccess)
            }
            1 -> {
                val componentModel = subject as ComposerComponentModel
                val fragment = arg as PostFragment
                // The toast is only an extra step: markDirty runs whether or not the draft holds
                // an uploaded video.
                if (componentModel.draftPost.hasUploadedVideoAsset) {
                    ToastUtil.showDefault(ContextResolver.stringFor(fragment, R.string.video_processing_toast_message))
                }
                componentModel.markDirty()
            }
            2 -> {
                val fragment = subject as LiveBroadcastFragment
                val liveData = arg as LiveViewerData
                val url = liveData.url
                val aspectRatio = liveData.aspectRatio
                // The background is prepared before the render-complete consumer is attached, and
                // the loading dialog is closed right after attaching it, without waiting for that
                // consumer to run.
                fragment.prepareVideoBackground()
                fragment.videoBackgroundView.setOnRenderComplete(VideoBackgroundConsumer(fragment, url, aspectRatio) as MNConsumer<com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent>)
                LoadingDialog.close()
            }
            3 -> {
                val baseContainerDialog = subject as BaseContainerDialog
                val mNAction = arg as MNAction
                BaseContainerDialog.dismissWithAction(baseContainerDialog, mNAction)
            }
            else -> {
                val onTypeChoiceListener = subject as MNConsumer<Any?>
                val dialog = arg as SmallDialog
                onTypeChoiceListener.accept(4)
                dialog.dismiss()
            }
        }
    }
}
