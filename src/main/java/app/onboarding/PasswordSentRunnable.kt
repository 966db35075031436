package app.onboarding

import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragmentModel

/** Signs in with the stored credentials once the password-sent step reports back. */
class PasswordSentRunnable(private val model: AlertPasswordSentFragmentModel) : Runnable {
    override fun run() = model.signInWithStoredCredentials()
}
