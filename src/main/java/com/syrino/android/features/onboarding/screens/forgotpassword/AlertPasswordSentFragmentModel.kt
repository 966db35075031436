/*
 * Builds the alert shown after the magic link email is sent: a title, a description that names the
 * stored email, and a single Verify action. Two things call signInWithStoredCredentials: that
 * action, and the installation channel registered by beginRealtimeMonitoring. That method signs in
 * through AppSession with the onboarding credentials and passes the result to continueToApp.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.models.BaseAlertFragmentModel
import com.syrino.android.features.onboarding.models.CallToActionModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class AlertPasswordSentFragmentModel(handler: SubscriptionHandler) :
    BaseAlertFragmentModel(handler) {
    /**
     * Created once, so getPrimaryCallToActionModel returns the same instance on every call.
     */
    private val verifyCallToActionModel = CallToActionModel(MNString.fromStringRes(R.string.verify),
        { signInWithStoredCredentials() })

    override fun getTitle(): MNString {
        return MNString.fromStringRes(R.string.send_magic_link)
    }

    override fun getSectionTitle(): MNString {
        return MNString.fromStringRes(R.string.email_sent)
    }

    override fun getSectionDescription(): MNString {
        // The email is read on each call, so the description always names the address currently
        // held in the onboarding credentials.
        return MNString.fromStringRes(
            R.string.email_sent_description,
            Onboarding.getUserCredentials().email
        )
    }

    override fun getPrimaryCallToActionModel(): CallToActionModel {
        return verifyCallToActionModel
    }

    override fun getSecondaryCallToActionModel(): CallToActionModel? {
        return null
    }

    var realtimeMonitoringStarted = false

    /**
     * Registers the installation channel only once for this model.
     */
    fun beginRealtimeMonitoring() {
        if (realtimeMonitoringStarted) return
        realtimeMonitoringStarted = true

        AppConfig.registerInstallationChannel { signInWithStoredCredentials() }
    }

    /**
     * The credentials are read when the call happens, so both triggers use the email that the
     * prompt screen saved before the send.
     */
    fun signInWithStoredCredentials() {
        AppSession.intermediateSignIn(
            handler,
            Onboarding.getUserCredentials(),
            { result -> continueToApp(result) })
    }

    override val screen: OnboardingScreen get() {
        return OnboardingScreen.ALERT_FORGOT_PASSWORD_SENT
    }
}
