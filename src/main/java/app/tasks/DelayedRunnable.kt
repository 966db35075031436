package app.tasks

import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment

/** Delayed steps of a screen, picked by kind. */
class DelayedRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The request-sent state has been shown long enough; the flow moves on.
            1 -> (target as ForgotPasswordSendingFragment).strategy.goForward()
            // The editor has scrolled to the location row; the location picker opens.
            else -> (target as ProfileEditFragment).launchLocationEditor()
        }
    }
}
