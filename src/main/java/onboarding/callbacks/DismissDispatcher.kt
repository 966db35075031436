package onboarding.callbacks

import android.content.Intent

import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.profile.screens.ProfileEditFragment

// event selects how target is handled: 0 for an onboarding model, anything else for a profile edit screen
class DismissDispatcher constructor(
  private val target: Any,
  private val event: Int
) : OnDialogDismissListener {
  /**
   * Each branch casts target, so a mismatched target and event pair throws ClassCastException when
   * the dialog closes.
   */
  override fun onDismiss(data: Intent) {
    when (event) {
      // Event 0 finishes onboarding; every other value applies the new profile background.
      0 -> (target as BaseOnboardingFragmentModel).beginStrategy(
          OnboardingStrategy.COMPLETION
      )
      else -> (target as ProfileEditFragment).applyNewBackground()
    }
  }
}
