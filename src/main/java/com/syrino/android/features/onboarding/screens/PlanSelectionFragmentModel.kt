/*
 * Builds the view state for the plan selection onboarding screen: a header subtitle, a sign-in or
 * sign-out button, a "signed in as" label, the description text and a footer without a next
 * button. Whether the user counts as signed in comes from isUserSignedIn, which checks for an
 * intermediate network and a current user. The button label and the label's visibility read that
 * state once, when the model is built. Click handlers check it again when they run. Every click
 * and back action goes through Onboarding.navigator.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.SimpleWhiteOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import app.layout.setHeightWrapContent as heightWrapContent
import app.layout.setWidthWrapContent as widthWrapContent

class PlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    /**
     * Declared without an initializer and assigned in the init block at the end of the class,
     * which runs after the property initializers above it.
     */
    override val footerModel: OnboardingFooterModel

    override val screen: OnboardingScreen get()
    {
        return OnboardingScreen.PLAN_SELECTION
    }

    val headerContainerViewModel = HorizontalSplitContainerModel().apply {
        columnWidth = 2
    }

    val signInSignOutButtonModel = ButtonModel().apply {
        // The label is chosen once at construction, so a later change in sign-in state does not
        // change the text while this model lives.
        buttonText = MNString.fromStringRes(if (isUserSignedIn()) R.string.sign_out else R.string.sign_in)
        componentStyle = SimpleWhiteOutlineButtonStyle()
        setOnClickHandler {
            // Sign-in state is checked again at click time, so the action follows the current
            // state even if the label set at construction is out of date.
            if (isUserSignedIn())
                Onboarding.navigator.showSignOutConfirmation(handler)
            else Onboarding.navigator.showSignInSplash(true)
        }
        heightWrapContent()
        widthWrapContent()
    }

    val signedInAsModel : SignedInAsModel = SignedInAsModel().apply {
        componentStyle = SignedInAsOnboardingStyle()
        if (isUserSignedIn()) {
            show()
            // User.current() is read only in this branch, where isUserSignedIn has already
            // confirmed that User.hasCurrent() is true.
            email = User.current().email
            setOnClickHandler {
                Onboarding.navigator.showSignInSplash(true)
            }
        } else {
            gone()
        }
    }

    /**
     * Evaluated on every access: it takes whatever header the base class returns and sets the
     * subtitle on it. It stays null if the base returns no header.
     */
    override val headerModel: OnboardingHeaderModel? get()
    {
        return super.headerModel?.apply {
            subTitle = MNString.fromStringRes(R.string.choose_a_plan)
        }
    }

    fun getDescriptionText(): MNString
    {
        // The template depends on whether the intermediate network reports a purpose. Networks
        // without one get the alternative template.
        val baseDescriptionString =
            MNString.fromStringRes(
                if (Network.intermediate(true).hasPurpose()) R.string.choose_a_plan_description_template
                else R.string.choose_a_plan_description_alt_template
            )
        // Coming from a sign-in flow, a warning is put in front of the description
        return if (Onboarding.navigator.previousPrimeStrategyType.isSignInStrategy())
            // For example, when the previous strategy was a sign-in strategy, the result is the
            // warning string followed by the chosen description. Otherwise only the description is
            // returned.
            MNString.fromStringRes(R.string.choose_a_plan_warning_template)
                .plus(baseDescriptionString)
        else baseDescriptionString
    }

    // Signed in only when a user exists and no network is being joined
    fun isUserSignedIn(): Boolean
    {
        // For example, a user who exists while a network is being joined gives false here, so the
        // button reads "sign in" and the signed-in label is gone.
        return !Network.hasIntermediate() && User.hasCurrent()
    }

    init {
        // The next button is hidden on this screen, so the user leaves it by picking a plan or by
        // going back through the navigator.
        footerModel = OnboardingFooterModel().apply {
            isNextButtonVisible = false
            onBackClickHandler = MNConsumer {
                Onboarding.navigator.showBack()
            }
        }
    }
}
