/*
 * Handles one callback result in one of seven ways, chosen by kind, with owner and argument as the
 * context captured for that branch. Each branch casts owner, argument and the delivered value to
 * the types it expects, so a mismatched combination fails with ClassCastException when the
 * callback fires, not when it is built. The branches show an error toast, refresh a post card,
 * stop an upload service, submit an onboarding network name, close an expired-subscription popup,
 * run a dialog action, or open the camera after a permission result.
 */
package app.events.callbacks


import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import android.os.Message

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.utils.DialogHelper

import app.bindings.BoundAction
import app.dispatch5.ConsumerAdapter
import app.payments.callbacks.PopToRootCoroutine

import java.io.Serializable

import kotlinx.coroutines.launch

import timber.log.Timber

class ActionResultConsumer(
    val owner: Any,
    val argument: Any,
    val kind: Int,
): MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                val composite = owner as EventInfoComposite
                val link = argument as LinkModel
                // If the error carries no message, a localized generic retry string is shown
                // instead.
                val error = value as CommandError
                val message = error.message
                    ?: ContextResolver.resolveString(composite, R.string.error_try_again)
                ToastUtil.showError(message)
                // The link goes back to idle whether the shown text came from the error or from
                // the fallback.
                link.markIdle()
            }
            1 -> {
                val card = owner as PostCard
                val onSuccess = argument as MNAction
                val post = value as PostData
                // The new post is stored before the update hook and change notification run, so
                // both see it, and the caller's onSuccess runs last.
                card.feedData.post = post
                card.onFeedDataUpdated()
                card.notifyChange()
                onSuccess.run()
            }
            2 -> {
                val service = owner as VideoUploadService
                val msg = argument as Message
                val error = value as CommandError
                // The error is reported through the service's handler first. Then
                // Service.stopSelf(startId) is called with the message's arg1, which stops the
                // service only if no later start request has arrived.
                service.getOnErrorHandler().accept(error)
                service.stopSelf(msg.arg1)
            }
            3 -> {
                val footer = owner as OnboardingFooterModel
                val screen = argument as NetworkNameFragmentModel
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                // The next button is marked busy before the name is copied into the shared
                // Onboarding registration, so createNetwork reads the name just entered; both
                // callbacks passed to it get footer as owner.
                footer.markNextButtonBusy()
                val onboarding = Onboarding
                onboarding.networkRegistration.name =
                    screen.nameInput.inputText.get(screen.handler.viewContext)
                onboarding.createNetwork(BoundAction(footer, screen, 4), ConsumerAdapter(footer, 9))
            }
            4 -> {
                val button = owner as LegacyButtonComponent
                val popup = argument as ExpiredSubscriptionPopup
                // There may be no current full-screen dialog, and then only the coroutine runs.
                // The pop-to-root work is launched in the button's lifecycleScope, so it is
                // cancelled if that lifecycle is destroyed.
                val dialog: MBDialog? = FullScreenContainerDialog.getInstance()
                dialog?.enableDismiss(true)
                button.lifecycleScope.launch { PopToRootCoroutine(popup).invoke() }
            }
            5 -> {
                val fragment = owner as SmallDialogFragment
                val action = argument as ActionWithTitle
                // The action always runs first, and the host is dismissed afterwards only when the
                // action asks for auto dismissal.
                action.action.run()
                if (action.isAutoDismiss) {
                    fragment.containerHost.dismissHost()
                }
            }
            else -> {
                // Any kind other than 0 to 5 lands here and expects a Boolean permission result. A
                // denial shows the camera permission dialog, and a grant opens the camera with
                // resultHandler receiving the optional captured file.
                val dialog = owner as SmallDialog
                @Suppress("UNCHECKED_CAST")
                val resultHandler = argument as MNConsumer<Any>
                val granted = value as Boolean
                if (!granted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take picture")
                    ExternalServiceHelper.openCameraToTakePhoto(dialog, (resultHandler as MNConsumer<MNOptional<LocalFileInfo>>))
                }
            }
        }
    }
}
