/*
 * Runs one of two deferred tasks chosen by branch. Branch 0 works on a subject of type b, and
 * every other value advances the forgot-password onboarding strategy.
 */
package app.runnables

import com.google.android.exoplayer2.ui.b
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment

class TaskRunnable(@JvmField val subject: Any, @JvmField val branch: Int) : Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                val controller = subject as b
                controller.l.start()
                controller.g(controller.u, 2000L)
            }
            else -> {
                // Any branch other than 0 expects a ForgotPasswordSendingFragment here and moves
                // its strategy forward.
                val f = subject as ForgotPasswordSendingFragment
                f.strategy.goForward()
            }
        }
    }
}
