/*
 * Dispatches one-argument callbacks by an integer kind, with each branch combining the two values
 * captured at construction (first, second) with the value delivered later (obj). Depending on the
 * kind, the branches cache loaded segment data, react to a post's more-menu choice, store a
 * fetched conversation, open an event link or the SMS app, clear a granted permission, toggle the
 * profile photo, or run a dialog's primary action. Each branch casts first, second and obj to its
 * own types, so the creator must pair the values with the matching kind, or the cast throws
 * ClassCastException when the callback fires. Kinds above 8 all take the dialog branch.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.populators.DiscoveryCardBasePopulator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.SmallDialogFragment
import app.dispatch5.TaggedConsumer
import app.dispatch6.DialogAction
import app.photo.ProfilePhotoCallback
import java.io.Serializable

/**
 * Consumer whose behaviour is picked by [kind]; [first] and [second] hold the values that behaviour works on.
 */
class SpaceFeedConsumer : MNConsumer<Any?>, Serializable {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun acceptThrows(obj: Any?) {
        when (this.kind) {
            0 -> {
                // The captured segment and follow-up action are handed, together with the freshly
                // loaded segment data, to SegmentImpl.cacheAndRun.
                SegmentImpl.cacheAndRun(
                    first as SegmentImpl,
                    second as MNAction,
                    obj as SegmentData
                )
            }

            1 -> {
                val listener = first as DiscoveryCardBasePopulator<*>.MoreMenuClickListener
                val item = second as PostCard
                // Menu action 1 redraws the whole list, 6 opens the captured post card in a
                // PostFragment, and 7 or 8 remove the card from the list; any other action does
                // nothing.
                when ((obj as MoreMenuResult).menuAction) {
                    1 -> {
                        listener.populator.mAdapter.notifyDataSetChanged()
                    }
                    6 -> {
                        PostFragment.fromPostCard(item).show()
                    }
                    7, 8 -> {
                        // The position is read from the holder when the menu result arrives, so it
                        // reflects where the card sits now. The item is removed first and then
                        // reported with notifyItemRemoved, so that only that row changes instead
                        // of the whole list.
                        val adapterPosition = listener.populator.mHolder.getAdapterPosition()
                        listener.populator.mAdapter.removeItem(adapterPosition)
                        listener.populator.mAdapter.notifyItemRemoved(adapterPosition)
                    }
                }
            }

            2 -> {
                // Passes the captured conversation, its completion action and the fetched data to
                // Conversation.onConversationFetched.
                Conversation.onConversationFetched(
                    first as Conversation,
                    second as MNAction,
                    obj as ConversationData
                )
            }

            3 -> {
                val listener = first as MNConsumer<TableOfContentsComposite>
                val composite = second as TableOfContentsComposite
                val dataSet = obj as RecyclerModel
                // Only the captured composite is forwarded to the listener.
                listener.accept(composite)
            }

            4 -> {
                val composite = first as EventInfoComposite
                val onComplete = second as MNAction
                val canViewEventUrl = obj as Boolean
                // obj is UrlUtil.handleUrl's answer, whether the app handled the link itself; the
                // browser opens only when it did not. onComplete runs in both cases.
                if (!canViewEventUrl) {
                    AppUtil.launchBrowser(composite.event.eventPass.externalEventLink)
                }
                onComplete.run()
            }

            5 -> {
                val adapter = first as SolmeBexFragment.FeaturePagerAdapter
                val fragment = second as SolmeBexFragment
                val newConversation = obj as Conversation
                // Swaps in a chat fragment built for the new conversation, then notifies only the
                // pager page whose index is the chat feature's position in the primary space's
                // feature list.
                adapter.chatFragment = SolmeBexConversationDetailFragment.create(newConversation)
                adapter.notifyItemChanged(fragment.primarySpaceContext.features.indexOf(fragment.primarySpaceContext.chatFeature))
            }

            6 -> {
                val messageText = first as String
                val data = second as ContactBody
                val button = obj as NavigationButtonModel
                // Opens the SMS app with the captured message text, addressed to the contact's
                // phone number.
                ExternalServiceHelper.openSmsApp(messageText, data.phone)
            }

            7 -> {
                val composite = first as PermissionsRequestComposite
                val permission = second as DevicePermissionHandler.Permission
                val success = obj as Boolean
                // A permission leaves the pending set only when the request succeeded, and only
                // then is the grant check re-run; a denied permission stays pending.
                if (success) {
                    composite.pendingPermissions.remove(permission)
                    composite.checkPermissionsGranted()
                }
            }

            8 -> {
                val fragmentModel = first as ProfilePhotoFragmentModel
                val subscriptionHandler = second as SubscriptionHandler
                val component = obj as ButtonModel
                // This branch toggles the photo. With the default avatar it opens the camera,
                // passing a callback bound to this model; otherwise it clears the avatar and saves
                // the change.
                if (User.current().isDefaultAvatar()) {
                    fragmentModel.launchProfilePhotoCamera(true, ProfilePhotoCallback(fragmentModel))
                } else {
                    val user = User.current()
                    user.clearAvatar()
                    // The button is marked busy before commitChanges starts, and the button is
                    // also passed into both of the commit's callbacks.
                    component.markBusy()
                    user.commitChanges(subscriptionHandler, DialogAction(component, 10), TaggedConsumer(component, 13))
                    // The avatar, the button text and the footer are updated right after
                    // commitChanges is called, without waiting for its callbacks. When footerModel
                    // is null, the two footer calls are skipped.
                    fragmentModel.refreshAvatar(fragmentModel.avatarModel)
                    fragmentModel.updateAddDeleteProfilePhotoButtonText(fragmentModel.addDeleteButtonModel, true)
                    fragmentModel.footerModel?.setNextButtonAsSkip()
                    fragmentModel.footerModel?.markDirty()
                }
                // Runs on both branches, so the button is marked for redraw whether the camera
                // opened or the avatar was cleared.
                component.markDirty()
            }

            else -> {
                val dialog = first as SmallDialogFragment
                val onPrimaryClicked = second as ActionWithTitle
                val buttonModel = obj as LegacyButtonModel
                // The primary action always runs first, and the dialog's host is dismissed
                // afterwards only when isAutoDismiss is set; otherwise the dialog stays open.
                onPrimaryClicked.action.run()
                if (onPrimaryClicked.isAutoDismiss) {
                    dialog.getContainerHost().dismissHost()
                }
            }
        }
    }
}
