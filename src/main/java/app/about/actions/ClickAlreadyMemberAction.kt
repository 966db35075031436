/*
 * Handles the already-a-member click: it marks the return intent as not cancelled, dismisses any
 * full-screen container dialog and starts network sign-in through the onboarding navigator.
 */
package app.about.actions


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

object ClickAlreadyMemberAction : () -> Unit {
	override fun invoke() {
		Timber.d("Clicked Already a Member")
		FragmentNavigator.setReturnIntent(
			Intent().putExtra("Key::popup_cancelled", false)
		)
		FullScreenContainerDialog.dismissIfShowing()
		Onboarding.navigator.beginNetworkSignIn()
	}
}
