package com.syrino.android.features.onboarding.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.authentication.social.BaseSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * View model for the LinkedIn screen, which shows no header or footer and only starts
 * authorization.
 */
class LinkedInAuthFragmentModel(handler: SubscriptionHandler) :
    BaseSocialAuthFragmentModel(handler) {
    fun beginAuthorization() {
        // The flag stays set after a successful hand-off, so only the second callback passed to
        // the privacy check re-arms it for another attempt.
        if (authorizationPending) return
        authorizationPending = true

        // Authorization only proceeds once the strict privacy check has passed
        Onboarding.checkStrictPrivacy(
            { LinkedInNetworkPresenter.requestAuthorization(intermediateOwner) },
            { authorizationPending = false })
    }

    override fun getScreen(): OnboardingScreen = OnboardingScreen.SOCIAL_AUTH_LINKEDIN

    override fun getHeaderModel(): OnboardingHeaderModel? = null

    override fun getFooterModel(): OnboardingFooterModel? = null
}
