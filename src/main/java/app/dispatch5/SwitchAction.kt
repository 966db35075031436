/*
 * Packs a target object and an integer selector into one serializable MNAction, so that a single
 * class can stand for fourteen different callbacks plus a fallback. Calling run passes the
 * instance to ActionDispatcher, while runThrows holds the switch that casts payload to the type
 * its index expects and then does that case's work. The payload type and the index have to be
 * chosen together when the object is built. A mismatch only shows up when runThrows runs, as a
 * ClassCastException from the cast. Because the class is Serializable, serializing an instance
 * also needs its payload to be serializable.
 */
package app.dispatch5

import app.actions6.ContextActionTask as CallbackGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import timber.log.Timber

/**
 * Runs one of several actions on [payload]; [index] picks which one.
 */
class SwitchAction(
        val payload: Any,
        val index  : Int
) : MNAction, Serializable {

    /**
     * run does not evaluate the switch itself; it only passes this instance to
     * ActionDispatcher.dispatch.
     */
    override fun run() { ActionDispatcher.dispatch(this) }

    /**
     * The suppression covers the generic casts in case 10 and in the fallback branch, whose type
     * arguments cannot be checked at runtime because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        // Each index expects one payload type; for example index 8 needs a VideoDialog, and any
        // index outside 0 to 13, negatives included, falls through to the else branch.
        when (index) {
            0 -> {
                val context = payload as DeepLinkContext
                context.signalSuccess()
            }
            1 -> {
                val model = payload as ComposerComponentModel
                model.markDirty()
            }
            2 -> {
                val notifyAllDialog = payload as NotifyAllDialog
                // The dismiss callback is given false before the dialog itself is closed; dialog
                // may be null, and then only the callback runs.
                notifyAllDialog.onDismiss.accept(false)
                notifyAllDialog.dialog?.dismiss()
            }
            3 -> {
                val viewModel = payload as NavigationDrawerViewModel
                viewModel.updateSelection(null)
            }
            4 -> {
                // The payload is cast only as a type check and the card is not used; the request
                // relies on PermissionCallbacks.AVATAR_CAMERA and the CAMERA permission instead.
                payload as LargeAvatarPromptCard
                DevicePermissionHandler.handlePermission(PermissionCallbacks.AVATAR_CAMERA, DevicePermissionHandler.Permission.CAMERA)
            }
            5 -> {
                // The wrapped action gets run rather than runThrows, so it goes through its own
                // run path.
                val action = payload as MNAction
                action.run()
            }
            6 -> {
                val fragment = payload as InviteSpeakerFragment
                fragment.titleComponent.model.toggleSecondaryRightVisible()
                (fragment.searchBarComponent.model as SearchBarModel).gone()
            }
            7 -> {
                val component: BaseComponent<*, *> = payload as EventLinkAttachmentSmallComponent
                // The model is cast to EventLinkAttachmentModel on each access; a registered click
                // handler takes precedence, and only without one is the attachment's url handed to
                // UrlUtil.
                if ((component.model as EventLinkAttachmentModel).hasClickHandler()) {
                    (component.model as EventLinkAttachmentModel).signalClick()
                } else {
                    UrlUtil.handleUrl((component.model as EventLinkAttachmentModel).eventLinkAttachment.url)
                }
            }
            8 -> VideoDialog.invokeBackPressed(payload as VideoDialog)
            9 -> {
                val fragment = payload as PaymentFragment
                fragment.viewModel.beginMoreBuyingOptions(fragment)
            }
            10 -> {
                val model = payload as GoogleAuthFragmentModel
                // The success and failure paths are built from the same model with fixed indices,
                // 8 for CallbackGroup (an alias of ContextActionTask) and 14 for
                // ConsumerDispatcher, so changing either index changes which handler receives the
                // sign-in result.
                AppSession.authorizeGoogle(Onboarding.userCredentials, CallbackGroup(model, 8), (ConsumerDispatcher(model, 14) as MNConsumer<CommandError>))
            }
            11 -> {
                val component = payload as BaseComponent<*, *>
                // The animation is stopped with false and then marked stopped; both calls go
                // through the untyped model of any BaseComponent.
                component.model.stopAnimation(false)
                component.model.markAnimationStopped()
            }
            12 -> {
                val binding = payload as ViewImageDialogBinding
                binding.progressBar.gone()
            }
            13 -> {
                val member = payload as MemberThinData
                Timber.d("Chat Selected")
                PairConversationDetailFragment.launchForMember(member)
            }
            else -> {
                // The fallback expects a consumer as payload. It closes the loading dialog and
                // shows the neutral deleted toast, and only then passes MoreMenuResult.create(7)
                // to that consumer through MNCallback.safeInvoke.
                val onDismiss = payload as MNConsumer<Any?>
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(7))
            }
        }
    }

}
