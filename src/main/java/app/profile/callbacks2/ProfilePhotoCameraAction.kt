/*
 * A no-argument action that opens the profile photo camera. It passes true unless the model's
 * strategy is a CreateNetworkStrategy, together with a MultiDismissHandler built from the model,
 * the avatar model and 1.
 */
package app.profile.callbacks2

import onboarding.callbacks.MultiDismissHandler
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.prime.CreateNetworkStrategy

class ProfilePhotoCameraAction(
    val model: ProfilePhotoFragmentModel,
    val avatarModel: StackedAvatarModel
) : () -> Unit {
    override fun invoke() {
        model.launchProfilePhotoCamera(model.strategy !is CreateNetworkStrategy,
            MultiDismissHandler(model, avatarModel, 1))
    }

}
