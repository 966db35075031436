/*
 * Screen model for the Facebook auth step, which shows no header or footer. beginAuthorization
 * starts the privacy check once and then ignores later calls while authorizationPending stays
 * true. On the first call it sets the flag and calls Onboarding.checkStrictPrivacy. It passes a
 * DialogAction bound to this model as the first callback and popOrDismiss as the second.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.facebook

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

class FacebookAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseSocialAuthFragmentModel(handler)
{
    override val screen: OnboardingScreen get() = OnboardingScreen.SOCIAL_AUTH_FACEBOOK
    override val headerModel: OnboardingHeaderModel? get() = null
    override val footerModel: OnboardingFooterModel? get() = null

    fun beginAuthorization()
    {
        // Returns early while an earlier attempt is pending, so repeated resumes do not start a
        // second check.
        if (authorizationPending) return
        authorizationPending = true
        Onboarding.checkStrictPrivacy(
            app.dispatch6.DialogAction(this, 9),
            ::popOrDismiss
        )
    }
}
