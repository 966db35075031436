/*
 * Dispatches a callback result to one of ten behaviours chosen by kind, using two captured values,
 * target and argument, whose types depend on the kind. The branches handle a failed payment
 * resolution, filter an owned space, post an introduction or root comment, and attach a picked
 * video. Others finish a video upload, handle an expired-subscription button, buy a bundle, run a
 * dialog action or react to a camera permission result. Every value is cast unchecked, so the
 * constructor arguments and the incoming value must match the chosen kind.
 */
package app.callbacks3

import android.content.Intent

import android.os.Message
import app.bindings.BoundAction
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.utils.DialogHelper
import failures.ErrorCallback
import handlers.ComponentCallback
import lambdas.CapturedCallback
import listeners.PopupCallback
import app.errors.ErrorMessages
import shared.SharedActions
import java.io.Serializable
import kotlin.jvm.functions.Function0
import timber.log.Timber

class ResultConsumer : MNConsumer<Any>, Serializable {
    // target and argument hold the values captured for the callback selected by kind

    @JvmField val kind: Int
    override fun acceptThrows(it: Any) {
        when (kind) {
            0 -> {
                Timber.w(
                    ErrorMessages.withError(
                        it as CommandError,
                        StringBuilder("Payment Resolution Failed: Network Fetch Failed: ")
                    )
                )
                // The consumer held in target receives, through safeInvoke, the CommandError
                // captured in argument.
                MNCallback.safeInvoke(target as MNConsumer<Any>, argument as CommandError)
            }
            1 -> {
                // Only a SolmeBex is passed through; any other OwnableSpace sends a generic error
                // to the consumer held in argument.
                if (it as OwnableSpace is SolmeBex) {
                    (target as MNConsumer<Any>).accept(it)
                } else {
                    (argument as MNConsumer<Any>).accept(CommandError.genericError())
                }
            }
            2 -> {
                val user = target as User
                val onJobComplete = argument as Function0<*>
                val post = it as PostData
                Analytics.sendGAEvent("user_content_interaction", "create_introduction", null)
                // Clears the pending introduction key before storing the introduction built from
                // the post. Then onJobComplete runs, wrapped as a kind 3 CapturedCallback.
                user.pendingKeys.remove("introduction")
                user.userData.introduction = IntroductionData.fromPost(post)
                MNCallback.safeInvoke(CapturedCallback(onJobComplete, 3))
            }
            3 -> {
                val component = target as ComposerComponent
                val videoAttachmentComponent = argument as VideoAttachmentComponent
                // The optional may hold no file; in that case nothing is attached and no callback
                // runs.
                val value = (it as MNOptional<*>).value as LocalFileInfo?
                if (value != null) {
                    val onAttached = BoundAction(videoAttachmentComponent, component, 2)
                    val handler = SharedActions.assetHandler
                    component.model.draftPost.attachAsset(component.getSubscriptionContext(), onAttached, handler, value)
                }
            }
            4 -> {
                // target is the consumer that onCommitComplete receives along with the posted
                // CommentData.
                Timber.d("New Root Comment Posted!")
                (argument as DraftComment).onCommitComplete(it as CommentData, target as MNConsumer<CommentData>)
            }
            5 -> {
                val service = target as VideoUploadService
                val msg = argument as Message
                // The success handler runs before stopSelf. Because stopSelf gets msg.arg1 as the
                // start ID, the service stops only if no later start request has arrived.
                service.getOnSuccessHandler().accept(it as AssetData)
                service.stopSelf(msg.arg1)
            }
            6 -> {
                val component = target as LegacyButtonComponent
                val popup = argument as ExpiredSubscriptionPopup
                // The button is marked busy first, and the flow then depends on whether the
                // popup's space has a suggested plan. With one, the plan page for that bundle
                // opens. Without one, the space's about popup opens with the plan page skipped.
                // Both flows report success to the same kind 11 CapturedCallback on the button.
                component.model.markBusy()
                if (popup.space.hasSuggestedPlan()) {
                    PlanAboutLauncher.forBundle(popup.space.suggestedPlan.bundleId)
                        .withDismissHandler(app.dispatch5.MultiCallback(component, popup, 10) as MNConsumer<Intent>)
                        .withErrorHandler(ErrorCallback(component, 0))
                        .withSuccessHandler(CapturedCallback(component, 11))
                        .go()
                } else {
                    ContentController.selectSpaceForAboutPopup(popup.space)
                        .withForceSkipPlanAboutPage(true)
                        .withDismissListener((PopupCallback(popup, 13) as MNConsumer<Intent>))
                        .withErrorHandler((ComponentCallback(component, 17) as MNConsumer<CommandError>))
                        .withSuccessHandler(CapturedCallback(component, 11))
                        .go()
                }
            }
            7 -> {
                // Payment handling receives the fragment and the button bundled in a kind 2
                // PairedAction.
                PaymentController.onBundleBuyOrCancel(
                    app.activityresult.PairedAction(target as SettingsPlanFragment, argument as LegacyButtonModel, 2)
                )
            }
            8 -> {
                // The action always runs. The dialog host is dismissed afterwards only when the
                // action is marked auto-dismiss.
                val fragment = target as SmallDialogFragment
                (argument as ActionWithTitle).action.run()
                if ((argument as ActionWithTitle).isAutoDismiss) {
                    fragment.containerHost.dismissHost()
                }
            }
            else -> {
                // The input is the camera permission outcome. False shows the denied dialog and
                // returns without opening the camera. True opens the camera with the dialog from
                // argument, and the consumer in target receives the optional photo file.
                if (!(it as Boolean)) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                    return
                }
                Timber.d("Launching camera to take a picture")
                ExternalServiceHelper.openCameraToTakePhoto(argument as SmallDialog, target as MNConsumer<MNOptional<LocalFileInfo>>)
            }
        }
    }

    /**
     * When the second argument's static type is an MNConsumer, Kotlin picks this more specific
     * overload. The first argument then lands in argument and the second in target, the reverse of
     * the other constructor.
     */
    constructor(argument: Any?, target: MNConsumer<*>, kind: Int) {
        this.kind = kind
        this.argument = argument
        this.target = target
    }

    /**
     * Takes target first; this overload is chosen when the second value is not statically an
     * MNConsumer.
     */
    constructor(target: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    @JvmField val argument: Any?
    @JvmField val target: Any?
}
