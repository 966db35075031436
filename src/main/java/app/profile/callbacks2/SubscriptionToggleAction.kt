/*
 * A no-argument action for the add/delete profile photo button. If the current user still has the
 * default avatar, it opens the camera with an AvatarDismissListener that updates the button after
 * the dialog closes. Otherwise it hides the avatar and clears it from the user, then marks the
 * button busy and commits the change through the handler. Last, it updates the button text with
 * true and marks the button dirty.
 */
package app.profile.callbacks2

import app.actions4.DispatchAction
import app.dispatch5.ConsumerWrapper
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class SubscriptionToggleAction(
    val model: AccountManagementFragmentModel,
    val button: ButtonModel,
    val handler: SubscriptionHandler
) : () -> Unit {
    override fun invoke() {
        if (User.current().isDefaultAvatar) {
            model.launchProfilePhotoCamera(true, AvatarDismissListener(model, button))
        } else {
            model.avatarModel.gone()
            val user = User.current()
            user.clearAvatar()
            button.markBusy()
            user.commitChanges(handler, DispatchAction(button, 10), ConsumerWrapper(button, 10))
            model.updateAddDeleteProfilePhotoButtonText(button, true)
            button.markDirty()
        }
    }
}
