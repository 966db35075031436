/*
 * Reacts to a two-argument field callback, chosen by kind. Kind 0 reruns the delayed
 * password-strength check when the new password differs from the last checked one. Kind 1 tells a
 * question-answer model that it gained focus. Any other kind copies the new text into the user's
 * introduction.
 */
package app.forms

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerComposite
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import java.io.Serializable

class FormFieldListener(val target: Any,
val kind: Int): MNBiConsumer<Any?, Any?>, Serializable {

  override fun accept(p0: Any?, p1: Any?) {
    when(kind) {
      0 -> {
        val signUp = target as SignUpFragmentModel
        val newPassword = p1 as String?
        if (newPassword != signUp.lastCheckedPassword) {
          // Text equal to the last checked password skips this, so repeated events for the same
          // password do not start the check again.
          signUp.passwordRateDelay.run()
        }
      }
      1 -> {
        ((target as QuestionAnswerComposite).model as QuestionAnswerModel).signalOnFocus()
      }
      else -> {
        (target as User).introductionText = p1 as String
      }
    }
  }
}
