/*
 * Shows the LinkedIn sign-in step of onboarding. The fragment gets its model from the shared
 * strategy for this screen and asks it to start authorization every time the screen resumes.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

class LinkedInAuthFragment : BaseOnboardingFragment<LinkedInAuthFragmentModel>() {
    public override fun onSetupViewModel(): LinkedInAuthFragmentModel =
        strategy.createViewModel(this, OnboardingScreen.SOCIAL_AUTH_LINKEDIN) as LinkedInAuthFragmentModel

    override fun onResume() {
        super.onResume()
        viewModel.beginAuthorization()
    }
}
