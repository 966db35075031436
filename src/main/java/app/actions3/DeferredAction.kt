/*
 * Packs many small UI callbacks into one serializable MNAction. The constructor stores an untyped
 * target and an integer type, and runThrows switches on type, casts target to the class that
 * branch expects and calls into it. Callers must pair each type code with a target of the matching
 * class, or the cast throws ClassCastException when the action finally runs. Types 0 to 12 have
 * their own branches, and every other value, negative ones included, falls into the last branch.
 */
package app.actions3



import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks7.ActionConsumer
import app.dispatch6.ActionDispatcher
import app.profile.ProfileEditActions
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Both fields are fixed at construction; because the class is Serializable and target is an
 * ordinary field, the target object must itself be serializable for the action to be serialized.
 */
class DeferredAction(val target: Any, val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 -> {
                // Type 0 forwards to another MNAction's run, so that action goes through its own
                // run path rather than having its runThrows called directly.
                val action = target as MNAction
                action.run()
            }
            1 -> {
                val tag = target as Tag
                LiveBroadcastDialog.createForCaster(OwnableSpace.get(tag.id)).show()
            }
            2 -> {
                // The component's model is also cast, to ProgressButtonModel, so a component
                // holding any other model type throws here as well.
                val comp = target as ProgressButtonComponent
                (comp.model as ProgressButtonModel).markIdle()
            }
            3 -> {
                val card = target as LargeSegmentPromptCard
                // The suggested-members model is cleared before the profile edit screen is created
                // and shown.
                card.completeSuggestedMembersModel.clear()
                ProfileEditFragment.create(2).show()
            }
            4 -> {
                val frag = target as PostFragment
                frag.composerToolbarComponent.searchForSuggestions()
            }
            5 -> {
                val frag = target as LevelDetailFragment
                // The space value is the fragment's spaceId converted to a string, and the final
                // argument is the id of Network.current() at the moment the action runs, not when
                // the action was built.
                Analytics.sendSharedEvent(
                    "shared from level details", "create",
                    "space", frag.spaceId.toString(), "referral link", Network.current().id
                )
            }
            6 -> (target as LiveBroadcastFragment).joinSession()
            7 -> {
                val comp = target as InternalLinkAttachmentDefaultComponent
                val attachment = comp.model as InternalLinkAttachmentModel
                // When the attachment has its own click handler, that handler wins and the URL is
                // never opened; only without a handler does UrlUtil receive the attachment's URL.
                if (attachment.hasClickHandler())
                {
                    attachment.signalClick()
                } else
                {
                    UrlUtil.handleUrl(attachment.internalLinkAttachment.url)
                }
            }
            8 -> {
                val frag = target as AddIntroFragment
                // The saving flag is reset before the loading dialog and the fragment are closed,
                // so it is already false by the time the fragment closes.
                frag.saving = false
                LoadingDialog.close()
                frag.close()
            }
            9 -> {
                val frag = target as ProfileEditFragment
                Timber.d("Save Title Button Clicked")
                frag.saveChanges(ProfileEditActions.SAVE_TITLE)
            }
            10 -> {
                val person = target as Person
                ProfileFragment.createForUser(person.id).show()
            }
            11 -> {
                val space = target as OwnableSpace
                ContentController.selectSpaceForAboutPopup(space).go()
            }
            12 -> {
                val comment = target as Comment
                Timber.d("More Menu on the Comment Selected...")
                val dialogBuilder = SmallDialog.SmallDialogBuilder()
                // A Person is built from the comment's creator so both the block and the report
                // actions target the comment's author; the report is tagged with the comment id
                // and the kind "Comment".
                val callerPerson: Person = Person.create(comment.creator)
                DialogUtil.addBlockMemberAction(callerPerson, dialogBuilder, (ActionConsumer.ignoreString as MNConsumer<String>))
                DialogUtil.addReportMemberAction(dialogBuilder, callerPerson, comment.id, "Comment")
                dialogBuilder.show()
            }
            else -> {
                // The fallback branch needs a target that is both a PostCard and an EventCard; a
                // plain PostCard passes the first cast but fails the second.
                val card = target as PostCard
                WebUiNavigator.inNetwork().editEvent(card as EventCard).show()
            }
        }
    }

    // Hands this action to the shared dispatcher, which calls runThrows()
    override fun run()
    {
        ActionDispatcher.dispatch(this)
    }
}
