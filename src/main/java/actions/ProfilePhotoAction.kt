package actions

import app.profile.callbacks2.DismissCallback
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel

/**
 * Add/delete toggle of the onboarding profile photo: with the default avatar it opens the camera,
 * otherwise it removes the current photo.
 */
class ProfilePhotoAction(val model: ProfilePhotoFragmentModel, val button: ButtonModel) : () -> Unit {
    override fun invoke() {
        if (User.current().isDefaultAvatar) {
            model.launchProfilePhotoCamera(false, DismissCallback(model, 0))
        } else {
            User.current().clearAvatar()
            model.refreshAvatar(model.profileAvatar, button)
            model.updateAddDeleteProfilePhotoButtonText(button, true)
        }
    }
}
