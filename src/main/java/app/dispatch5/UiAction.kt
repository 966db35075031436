/*
 * Runs one of eleven UI callbacks on a payload chosen by variant. runThrows casts payload to the
 * component, fragment or dialog that variant expects and updates it. run passes the action to
 * ActionDispatcher for every variant. The payload's type must match the variant given at
 * construction, otherwise the cast in runThrows throws.
 */
package app.dispatch5

import android.hardware.camera2.CameraAccessException
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import java.io.Serializable

class UiAction(
    @JvmField val payload: Any,
    @JvmField val variant: Int
) : MNAction, Serializable {

    @Throws(CameraAccessException::class)
    override fun runThrows() {
        when (variant) {
            0 -> (payload as DeepLinkContext).signalSuccess()

            1 -> (payload as ComposerComponent).toggleCroppedImage()

            2 -> (payload as MemberAttributionCardComponent).refreshFollowState()

            3 -> AppUtil.launchBrowser(
                (payload as EventInfoComposite).event.eventPass.externalEventLink
            )

            // Refreshes every adapter row except position 0. With itemCount 5, the range is
            // positions 1 to 4, four rows.
            4 -> (payload as PostDetailFragment).also { fragment ->
                fragment.recyclerAdapter.notifyItemRangeChanged(
                    1,
                    fragment.recyclerAdapter.itemCount - 1
                )
                // The flag is reset before posting, so a later run does not start a new comment
                // again. A pending comment takes precedence over scrolling.
                if (fragment.startNewComment) {
                    fragment.startNewComment = false
                    fragment.post(androidx.compose.ui.platform.e_2(fragment, 1))
                } else if (fragment.scrollToCommentId > -1L) {
                    // Reached only when no new comment was requested and scrollToCommentId is zero
                    // or more.
                    fragment.post(androidx.activity.d(fragment, 5))
                }
            }

            5 -> Feed.removeCard(payload as FeedCard)

            6 -> (payload as ReadyToGoDialog).let { dialog ->
                dialog.onDismiss.run()
            }

            7 -> (payload as LiveBroadcastFragment).also { fragment ->
                fragment.cameraCaptureSource.torchEnabled = false
                // Runs after the torch is disabled, and the meeting session's audio-video camera
                // is switched next.
                fragment.cameraCaptureSource.switchCamera()
                val metaSession = fragment.meetingSession
                // The ?. chain skips the switch when there is no meeting session or it has no
                // audioVideo.
                metaSession?.audioVideo?.switchCamera()
                // Read after switchCamera, so the stored selection reflects the device now in use.
                fragment.liveBroadcast().selectedCamera = fragment.cameraCaptureSource.device
            }

            8 -> (payload as SettingsBillingFragment).also { fragment ->
                fragment.showFragment(
                    UpdateCardFragment.createForCardEdit(
                        fragment.customerData,
                        fragment.billingCountries
                    )
                )
            }

            // Any variant outside 0 to 9 takes the branch below, which casts the component's model
            // to GifPickerItemModel and marks its GIF loaded.
            9 -> (payload as WelcomeChecklistCompleteDialog).let { dialog ->
                dialog.dismissAction.run()
            }

            else -> (payload as GifPickerItemComponent).also { component ->
                (component.model as GifPickerItemModel).isGifLoaded = true
            }
        }
    }

    /**
     * Every variant dispatches the same way, and the variant is read only in runThrows.
     */
    override fun run() {
        when (variant) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            6 -> ActionDispatcher.dispatch(this)
            7 -> ActionDispatcher.dispatch(this)
            8 -> ActionDispatcher.dispatch(this)
            9 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }
}
