/*
 * Hosts the Facebook auth step: every resume asks the model to begin authorization, and the
 * strategy creates that model for SOCIAL_AUTH_FACEBOOK.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

class FacebookAuthFragment : BaseOnboardingFragment<FacebookAuthFragmentModel>()
{
    override fun onResume()
    {
        super.onResume()
        // onResume can run more than once; the model's pending flag stops a second start.
        viewModel.beginAuthorization()
    }

    override fun onSetupViewModel(): FacebookAuthFragmentModel
    {
        return strategy.createViewModel(this, OnboardingScreen.SOCIAL_AUTH_FACEBOOK) as FacebookAuthFragmentModel
    }
}
