/*
 * As a no-argument function, it clears the model's realtime monitoring flag and unregisters the
 * installation channel before signing in with stored credentials, in that order.
 */
package app.forgotpassword

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragmentModel

class PasswordSentDismissAction(
    @JvmField val model: AlertPasswordSentFragmentModel
) : () -> Unit {
    override fun invoke() {
        model.realtimeMonitoringStarted = false
        AppConfig.unregisterInstallationChannel()
        model.signInWithStoredCredentials()
    }
}
