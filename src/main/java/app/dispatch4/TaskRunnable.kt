/*
 * Runs one of three deferred actions chosen by kind, casting the untyped payload to match: 0
 * invokes a function, 1 calls start() on its m field, and any other kind updates a forgot-password
 * sending screen.
 */
package app.dispatch4

import app.tasks.DelayedRunnable

import com.google.android.exoplayer2.ui.b
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment

import kotlin.jvm.functions.Function0

class TaskRunnable(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as Function0<*>).invoke()
            1 -> Unit.run { (payload as b).m.start() }
            else -> Unit.run {
                val fragment = payload as ForgotPasswordSendingFragment
                val viewModel = fragment.viewModel
                viewModel.spinnerViewModel.transition()
                viewModel.requestSentViewModel.show()
                // The follow-up runs 2000 ms after the spinner transition and request-sent view
                // are shown.
                fragment.runWithDelay(DelayedRunnable(fragment, 1), 2000L)
            }
        }
    }
}
