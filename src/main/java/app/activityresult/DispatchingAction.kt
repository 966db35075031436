/*
 * Serializable action whose integer index picks what runThrows does; the companion keeps one
 * shared instance per index, so callers pass a named constant instead of a raw number.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class DispatchingAction(val index: Int): MNAction, Serializable {

    @Throws(Throwable::class)
    override fun runThrows() {
        // Index 0 handles a back press and 3 starts the completion onboarding strategy; any index
        // above 4 or below 0 closes the loading dialog, as CLOSE_LOADING with 5 does.
        when(index) {
            0    -> FragmentNavigator.handleBackPressed()
            1    -> {}
            2    -> {}
            3    -> Onboarding.navigator.beginStrategy(OnboardingStrategy.COMPLETION)
            4    -> {}
            else -> LoadingDialog.close()
        }
    }

    companion object {
        @JvmField val BACK_PRESSED   = DispatchingAction(0)
        @JvmField val STEP_ONE       = DispatchingAction(1)
        @JvmField val VIDEO_DIALOG   = DispatchingAction(2)
        @JvmField val BEGIN_COMPLETION = DispatchingAction(3)
        @JvmField val PROFILE_OPEN = DispatchingAction(4)
        @JvmField val CLOSE_LOADING = DispatchingAction(5)
    }
}
