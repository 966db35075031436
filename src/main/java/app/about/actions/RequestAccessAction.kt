/*
 * Handles the request-access click in one of two ways, depending on the fragment's space. For a
 * Network, it starts the private sign-up onboarding strategy and sets a return intent that marks
 * the popup as not cancelled. For any other space, it asks NetworkPresenter to request an invite,
 * with consumers from the button model.
 */
package app.about.actions


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment

class RequestAccessAction(
	private val fragment: BaseAboutFragment<*>,
	private val model: LegacyButtonModel,
	private val space: OwnableSpace
) : () -> Unit {
	override fun invoke() {
		Timber.d("Clicked Request Access")
		if(fragment.space is Network){
			Onboarding.navigator.beginStrategy(OnboardingStrategy.PRIVATE_SIGN_UP)
			FragmentNavigator.setReturnIntent(
				Intent().putExtra("Key::popup_cancelled", false)
			)
		}
		else {
			// The constructor's space, not fragment.space, is the one passed to onSuccessEnable.
			NetworkPresenter.requestInviteForSpace(
				fragment,
				fragment.space.id,
				model.onSuccessEnable(space, fragment),
				model.showResultConsumer(fragment)
			)
		}
	}
}
