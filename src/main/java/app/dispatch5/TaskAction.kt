/*
 * Performs one of sixteen UI or data operations, chosen by an integer code fixed at construction,
 * against an untyped payload that each branch casts to the class it expects. A payload of the
 * wrong class throws ClassCastException out of runThrows. Any code outside 0x0 to 0xf treats the
 * payload as another MNAction and runs it, so actions can be nested. Branches 0xd and 0xe pass a
 * fragment on with new codes, 13 and 12, so a later callback can come back into this dispatch
 * pattern.
 */
package app.dispatch5


import com.syrino.android.extensions.gone
import com.syrino.android.extensions.withSpaceId
import timber.log.Timber
import app.actions3.ActionDispatcher
import app.actions3.ActionRunnable
import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryComponent
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookAuthFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class TaskAction(
    val payload: Any,
    val type: Int,
) : MNAction, Serializable {

    // Runs the action selected by [type] against [payload].
    @Throws(Throwable::class)
    override fun runThrows() {
        // For example, code 0x6 with a NavigationDrawerViewModel payload only calls refresh, while
        // code 0x10 with an MNAction payload falls through to the final branch.
        when (type) {
            0x0 -> (payload as DeepLinkContext).signalSuccess()
            0x1 -> (payload as ComposerBarModel).markIdle()
            // Passing false to toggleGone on the presence bar's avatar model, which is cast
            // without a check.
            0x2 -> ((payload as ConversationMemberFragment).presenceBar.model as AvatarBarModel).toggleGone(false)
            // The link spinner is hidden in every case, but the attachment preview is rebuilt only
            // once the draft post has a resolved link.
            0x3 -> (payload as ComposerComponent).apply {
                binding.linkSpinner.gone()
                if ((model as ComposerComponentModel).draftPost.hasResolvedLink) {
                    updateAttachmentPreview()
                }
            }
            0x4 -> (payload as DraftComment).apply {
                Timber.d("Pending Asset Uploaded!")
                // Warms the image cache with the URL of a fresh asset built from the uploaded
                // draft.
                RemoteAsset.preloadImage(newAsset().assetUrl)
            }
            0x5 -> (payload as TableOfContentsFragment).apply {
                // The coursework flag is cleared before the broadcast so that receivers of the
                // activity event read the cleared state; the bundle carries the space id.
                this.course.clearHasNewCourseworkFlag()
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:coursework_activity",
                    Bundle().withSpaceId(space.id)
                )
            }
            0x6 -> (payload as NavigationDrawerViewModel).refresh()
            0x7 -> (payload as EventComposite).apply {
                (model as EventCompositeModel).cardModel.notifyChange()
                LoadingDialog.close()
            }
            0x8 -> (payload as LiveSpacePreviewGalleryComponent).run {
                (model as LiveSpacePreviewGalleryModel).feedHost.toggleHostScrollIntercept(true)
            }
            0x9 -> (payload as LiveBroadcastFragment).apply {
                // Data loading is switched off before the broadcast data is cleared, then state
                // and views are updated, so no load can refill the cleared data in between.
                shouldBeAbleToLoadData = false
                broadcastViewModel().clearBroadcastData()
                updateBroadcastState(true)
                refreshBroadcastViews()
            }
            // Opens the profile of the user whose id the attendee avatar carries.
            0xa -> (payload as LiveAttendeeAvatar).run { ProfileFragment.createForUser(id).show() }
            0xb -> (payload as com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent).run {
                val eventLinkAttachmentModel =
                    model as com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
                // A click handler set on the model takes precedence; only without one is the
                // attachment's URL handled directly.
                if (eventLinkAttachmentModel.hasClickHandler()) {
                    eventLinkAttachmentModel.signalClick()
                } else {
                    UrlUtil.handleUrl(eventLinkAttachmentModel.eventLinkAttachment.url)
                }
            }
            0xc -> (payload as FacebookAuthFragmentModel).performPostSocialAuth()
            // The same fragment is wrapped with code 13 and handed to the payment controller as
            // its buy-or-cancel runnable.
            0xd -> PaymentController.onBundleBuyOrCancel(ActionRunnable(
                payload as MBFragment,
                13
            ))
            0xe ->(payload as UpdateCardFragment).run {
                // Deletes the customer's current card, passing an ActionDispatcher that holds this
                // fragment with code 12 and the shared DELETE_CARD_ERROR consumer.
                NetworkPresenter.deletePaymentCard(
                    this,
                    customerData.card.id,
                    ActionDispatcher(this, 12),
                    ConsumerDispatch.DELETE_CARD_ERROR,
                )
            }
            0xf -> (payload as User).run {
                // The popup is shown first, then the user is marked as having opened the greeting.
                WebUiNavigator.inNetwork().greetingPopup().show()
                markGreetingOpened()
            }
           else -> (payload as MNAction).run()
        }
    }

    /**
     * Holds a stateless consumer that only writes the error message at warn level, so one instance
     * can be shared by every caller.
     */
    companion object {
        /** The table of contents could not be marked seen; only logged. */
        @JvmField
        val TOC_SEEN_ERROR: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError> =
            com.syrino.android.app.callbacks.MNConsumer { Timber.w("Could not mark the table of contents seen: %s", it.message) }
    }
}
