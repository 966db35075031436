/*
 * Packs many unrelated UI callbacks into one serializable MNAction: target holds the object a
 * callback acts on, and kind picks the branch in runThrows that casts target to the type that
 * branch expects. run passes this object to ActionDispatcher instead of running the branch itself,
 * so target and kind must be paired correctly or the cast in runThrows throws ClassCastException.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ExpandableMenuItemComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.ViewHelper
import app.dispatch6.ActionDispatcher
import java.io.Serializable

/**
 * Action bound to a single [target]; [kind] selects which callback body runs.
 */
class MultiAction(
    val target: Any?,
    val kind: Int
) : MNAction, Serializable {
    /**
     * There is no branch for 2, so kind 2, negative kinds and anything above 12 all reach else and
     * need a SmallDialog target; for example MultiAction(dialog, 2) dismisses that dialog.
     */
    override fun runThrows() {
        when (kind) {
            0 -> (target as MNAction).run()
            1 -> {
                Timber.d("Web UI Launch Success...")
                (target as DeepLinkContext).signalSuccess()
            }
            // Shows every avatar first, then, if one is selected, reads its MemberData from the
            // view tag, which must hold that type.
            3 -> {
                val r = target as FaceExplorerComponent
                r.showAllAvatars()
                val view = r.selectedAvatar
                if (view != null) {
                    val data = view.tag as MemberData
                    // Placeholder or empty faces are dropped from the pile
                    if (data.isInvitePlaceholder || data.isEmpty()) {
                        ViewHelper.removeViews(r.selectedAvatar)
                    }
                }
            }
            4 -> {
                val r = target as LargeLocationPromptCard
                // The guessed location is saved before the card moves to its transition state.
                User.current().saveGuessedLocation()
                r.goToTransitionState()
            }
            5 -> (target as Function0<*>).invoke()
            6 -> AppUtil.launchMap((target as EventInfoComposite).event.fullLocation)
            // Restores the draft's original tags and redoes the title setup before the loading
            // dialog is closed.
            7 -> {
                val r = target as PostFragment
                r.draftPost.restoreOriginalTags()
                r.onSetupTitle()
                LoadingDialog.close()
            }
            8 -> (target as AmbassadorFragment).refreshViews()
            // A click handler on the poll model takes priority; only when there is none is the
            // attachment url opened through UrlUtil.
            9 -> {
                val r = target as PollLinkAttachmentSmallComponent
                if ((r.model as PollLinkAttachmentModel).hasClickHandler()) {
                    (r.model as PollLinkAttachmentModel).signalClick()
                } else {
                    UrlUtil.handleUrl((r.model as PollLinkAttachmentModel).pollLinkAttachment.url)
                }
            }
            10 -> {
                val r = target as SettingsBillingFragment
                // Builds the replacement-card screen from the fragment's own customer data and
                // billing countries.
                r.showFragment(UpdateCardFragment.createForReplaceCard(r.customerData, r.billingCountries))
            }
            11 -> (target as ExpandableMenuItemComponent).updateAccordionIcon()
            12 -> {
                Timber.d("View Event Selected")
                PostNavigationBuilder().withPostCard(target as EventCard).go()
            }
            else -> (target as SmallDialog).dismiss()
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
