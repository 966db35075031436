/*
 * A no-argument action that passes the button to acceptThrows. It uses the model's create-network
 * click handler when the strategy is a CreateNetworkStrategy, and the default click handler
 * otherwise.
 */
package app.profile.callbacks2

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.prime.CreateNetworkStrategy

class ClickHandlerAction(
    val model: ProfilePhotoFragmentModel,
    val button: ButtonModel
) : () -> Unit {
    override fun invoke() {
        return when (model.strategy) {
            is CreateNetworkStrategy -> model.createNetworkClickHandler
            else -> model.defaultClickHandler
        }.acceptThrows(button)
    }
}
