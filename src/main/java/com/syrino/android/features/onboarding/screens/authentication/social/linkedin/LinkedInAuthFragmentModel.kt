/*
 * Runs LinkedIn sign-in during onboarding. beginAuthorization first waits for the strict privacy
 * check, then hands the onboarding credentials to AppSession. On success it goes on to the
 * post-sign-in step, and on failure it reports the error. The authorizationPending flag stops
 * repeated calls, such as one on each resume, from starting a second attempt while one is open.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.linkedin

import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.authentication.social.BaseSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class LinkedInAuthFragmentModel(handler: SubscriptionHandler) :
    BaseSocialAuthFragmentModel(handler) {
    fun beginAuthorization() {
        // Only the failure callback and the second callback of the privacy check clear the flag.
        // After a success, later calls return here, and no new attempt starts.
        if (authorizationPending) return
        authorizationPending = true

        // Authorization only proceeds once the strict privacy check has passed
        Onboarding.checkStrictPrivacy(
            {
                AppSession.authorizeLinkedIn(
                    Onboarding.userCredentials,
                    MNAction { performPostSocialAuth() },
                    MNConsumer<CommandError> { error ->
                        Timber.w("LinkedIn sign-in failed: $error")
                        authorizationPending = false
                        onSocialAuthFailed()
                    })
            },
            { authorizationPending = false })
    }

    override val screen: OnboardingScreen get() = OnboardingScreen.SOCIAL_AUTH_LINKEDIN

    /**
     * Both return null, so this screen supplies no header or footer model.
     */
    override val headerModel: OnboardingHeaderModel? get() = null

    override val footerModel: OnboardingFooterModel? get() = null
}
