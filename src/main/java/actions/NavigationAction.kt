/*
 * Serializable action that performs one navigation step chosen by task. run hands the action to
 * ActionDispatcher, and runThrows holds the branches. The companion keeps one shared instance for
 * each of tasks 0 to 3.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy

import app.dispatch6.ActionDispatcher

import java.io.Serializable

class NavigationAction(val task: Int) : MNAction, Serializable {
    companion object {
        @JvmField
        val NOOP_FIRST = NavigationAction(0)
        @JvmField
        val NOOP_SECOND = NavigationAction(1)
        @JvmField
        val MEMBERSHIP_CHECK = NavigationAction(2)
        @JvmField
        val BACK_PRESS = NavigationAction(3)
    }

    override fun runThrows() {
        when (task) {
            // Both no-op constants end here. Any task above 2, not just BACK_PRESS, triggers the
            // back press.
            0, 1 -> {}
            2 -> Onboarding.navigator.beginBypassStrategy(
                OnboardingStrategy.QUESTIONS,
                OnboardingScreen.MEMBERSHIP_STATUS,
                OnboardingStrategy.MEMBERSHIP_STATUS
            )
            else -> MBApplication.getMainActivity().onBackPressed()
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
