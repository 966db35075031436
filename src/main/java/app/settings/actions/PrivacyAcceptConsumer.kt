/*
 * Handles the accept button of the strict privacy popup by recording terms acceptance and the two
 * email consent choices once the terms box is checked. Popup type 1 writes them into the pending
 * onboarding credentials, sets a return intent that flags the terms as accepted, and dismisses the
 * full-screen dialog. Popup type 2 applies them to the signed-in user and commits, handing the
 * button and popup to the success and failure handlers.
 */
package app.settings.actions

import android.content.Intent

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import app.consumers2.DialogActionRunnable
import app.callbacks.PurchaseFlowConsumer

import java.io.Serializable

class PrivacyAcceptConsumer(
    private val termsCheckBox: CheckBoxComponent,
    private val popup: StrictPrivacyPopup,
    private val activityEmailCheckBox: CheckBoxComponent,
    private val commercialEmailCheckBox: CheckBoxComponent,
) : MNConsumer<ButtonModel>, Serializable {

    override fun acceptThrows(it: ButtonModel) {
        // Only proceed once the terms are checked, and submit a single time
        if (!termsCheckBox.model.isChecked || popup.wasShown) return
        val trimmedAcceptEmailActivity = activityEmailCheckBox.model.isChecked
        val trimmedAcceptCommercialEmail = commercialEmailCheckBox.model.isChecked
        it.markBusy()
        // Because this is set before the branch, any later tap returns early; popupType values
        // other than 1 or 2 get no action after this point.
        popup.wasShown = true

        when (popup.popupType) {
            // Onboarding: keep the choices in the pending credentials
            1 -> {
                val onboardingUser = Onboarding.userCredentials
                // Host terms are set only for hosts or moderators, while member terms are always
                // set.
                if (popup.isHostOrModerator) {
                    onboardingUser.privacyHostTermsAccepted = true
                }
                onboardingUser.privacyMemberTermsAccepted = true
                onboardingUser.privacyActivityEmailsAccepted = trimmedAcceptEmailActivity
                onboardingUser.privacyCommercialEmailsAccepted = trimmedAcceptCommercialEmail
                val intent = Intent().putExtra("Key::accepted_tos", true)
                    FragmentNavigator.setReturnIntent(intent)
                FullScreenContainerDialog.dismissIfShowing()
            }
            // Signed-in user: save the choices to the account
            2 -> {
                val user = User.current()
                if (user.isHostOrModerator) user.acceptHostPrivacyPolicy(true)
                user.acceptMemberPrivacyPolicy(true)
                user.setActivityEmailConsent(trimmedAcceptEmailActivity)
                user.setCommercialEmailConsent(trimmedAcceptCommercialEmail)
                // This method does not undo markBusy; the button is passed to both commit
                // callbacks.
                user.commitChanges(popup, DialogActionRunnable(it, popup, 2), PurchaseFlowConsumer(it, termsCheckBox, popup, 2))
            }
        }
    }
}
