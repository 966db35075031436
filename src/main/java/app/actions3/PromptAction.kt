/*
 * Serializable MNAction that maps an integer type to one of nine steps on an untyped target,
 * covering prompts, link attachments, video, onboarding, settings navigation and member reports.
 * Each branch casts target to the class it needs, and a target of the wrong class makes runThrows
 * throw ClassCastException. Types 0 to 7 are handled one by one, and any other value, negatives
 * included, takes the final branch, which expects a Person and shows a report confirmation dialog.
 */
package app.actions3


import com.syrino.android.R
import com.syrino.android.utils.sendNavigationCommand
import app.dialogs.DialogDismissConsumer
import app.dispatch6.ActionDispatcher
import app.settings.actions.EmailUpdatedToast
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

class PromptAction(val target: Any, val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 -> {
                (target as SpaceAboutNavigationBuilder).onSuccess()
            }
            1 -> {
                val comp = target as AdvertisementPromptComponent
                val ad = comp.model as AdvertisementPromptModel
                ad.feedHost.toggleHostScrollIntercept(true)
            }
            2 -> {
                val comp = target as InternalLinkAttachmentSmallComponent
                val attachment = comp.model as InternalLinkAttachmentModel
                // Same rule as the larger attachment component: a registered click handler takes
                // precedence, and only without one is the link's URL handled directly.
                if (attachment.hasClickHandler())
                {
                    attachment.signalClick()
                } else
                {
                    UrlUtil.handleUrl(attachment.internalLinkAttachment.url)
                }
            }
            3 -> {
                val source = target as VideoSource
                // Observers are created from the same source and passed into the launch intent,
                // which is then started through AppUtil.
                AppUtil.startActivity(VideoManager.createLaunchIntent(source, VideoManager.createObservers(source)))
            }
            4 -> {
                val model =(target as SSOAuthFragmentModel)
                model.ssoSignInButtonViewModel.markIdle()
            }
            5 -> {
                // This cast is unchecked for Boolean because of erasure, so any MNConsumer passes
                // it.
                val consumer = target as MNConsumer<Boolean>
                // The EmailUpdatedToast is wrapped in MNDelayed with 500L and run, and after that
                // call the consumer is given true through MNCallback.safeInvoke.
                MNDelayed(500L, EmailUpdatedToast).run()
                MNCallback.safeInvoke(consumer, true)
            }
            6 -> {
                val comp = target as WelcomeChecklistComposite
                comp.model.signalOnChecklistComplete()
                // The model's completion signal goes out before the composite is passed to its own
                // removeComponent.
                comp.removeComponent(comp)
            }
            7 -> {
                sendNavigationCommand(NavigateToSpaceManagementSettings(
                    (target as OwnableSpace).id))
            }
            else -> {
                val person = target as Person
                // The loading dialog is closed first in both cases, so it is gone before either
                // result dialog is shown.
                LoadingDialog.close()
                // If the current user has already blacklisted this person, the dialog only
                // confirms the report with a single Okay gutter; otherwise it offers Done
                // alongside a Block action.
                if (User.current().hasBlacklistedMember(person.id))
                {
                    SmallDialog.SmallDialogBuilder()
                        .withTitle(MNString.fromStringRes(R.string.report_blocked_member_sent_title_template, person.fullName))
                        .withSubtitle(R.string.report_blocked_member_sent)
                        .withGutter(ActionWithTitle(R.string.okay))
                        .show()
                } else
                {
                    val dialogBuilder = SmallDialog.SmallDialogBuilder()
                        .withTitle(R.string.report_blocked_member_sent)
                        .withSubtitle(MNString.fromStringRes(R.string.report_and_block_member_template, person.fullName))
                        .withGutters(ActionWithTitle(R.string.done),
                            ActionWithTitle(R.string.block, DialogDismissConsumer(person, 6)))

                    dialogBuilder.show()
                }
            }
        }
    }

    // Hands this action to the shared dispatcher, which calls runThrows()
    override fun run()
    {
        ActionDispatcher.dispatch(this)
    }
}
