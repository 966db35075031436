package profile

import app.profile.callbacks2.DismissCallback
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel

/** Tap on the onboarding avatar. */
class ProfileAvatarAction(val model: ProfilePhotoFragmentModel, val avatar: StackedAvatarModel) : () -> Unit {
    override fun invoke() {
        // Tapping the avatar opens the camera for a new profile photo.
        model.launchProfilePhotoCamera(false, DismissCallback(model, 0))
    }
}
