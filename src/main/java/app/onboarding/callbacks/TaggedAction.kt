/*
 * Finishes one of two actions chosen by mode, casting person, button and host to the types that
 * action needs. Mode 0 ends a payment step: the footer button stops being busy, the temporary card
 * id is cleared, and the payment recovery strategy begins. Any other mode completes an unfollow:
 * it logs the person's id, resets the button to an idle outlined Follow button, and lowers the
 * count shown in the profile's secondary button title.
 */
package app.onboarding.callbacks


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.Person
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * A serializable [MNAction] whose behaviour is selected by [mode].
 *
 * [MNAction.run] is left to the interface's default, which forwards to [runThrows].
 */
class TaggedAction(
    @JvmField val person: Any,
    @JvmField val button: Any,
    @JvmField val host: Any,
    @JvmField val mode: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            // In this mode person holds the footer model and button holds the credentials, despite
            // the field names.
            0 -> {
                (person as OnboardingFooterModel).isActionButtonBusy = false
                (button as UserCredentials).clearTemporaryCardId()
                (host as PaymentFragmentModel).beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
            }
            else -> {
                // Here person must be a Person and button a LegacyButtonComponent, or the casts
                // throw.
                val p = person as Person
                Timber.d("Successfully un-followed user ${p.id}")
                (button as LegacyButtonComponent).model.apply {
                    // The model is updated before setStyle and renderAndPopulate, so the render
                    // shows the idle state and new title.
                    markIdle()
                    setTitle(R.string.follow)
                }
                (button as LegacyButtonComponent).setStyle(ButtonStyle.OUTLINE_WHITE)
                (button as LegacyButtonComponent).renderAndPopulate()

                // For a title of "12" the new title is "11"; a title that is not a number makes
                // toInt throw NumberFormatException. With no secondary button, nothing is changed
                // or marked dirty.
                val profile = host as ProfileFragment
                (profile.secondaryButton?.model as LegacyButtonModel?)?.let { model ->
                    val count = (profile.secondaryButton?.model as LegacyButtonModel?)?.title?.get(profile)?.toInt()
                    // The title is set to the parsed count minus one, or zero when no count is present.
                    model.setTitle(((count ?: 1) - 1).toString())
                }
                (profile.secondaryButton?.model as LegacyButtonModel?)?.markDirty()
            }
        }
    }
}
