package app.forms

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import java.io.Serializable

class FocusHandler(val field: EditModel,
val owner: SignUpFragmentModel): MNBiConsumer<EditModel?, Boolean?>, Serializable {

  override fun accept(p0: EditModel?, p1: Boolean?) {
    // Both arguments are ignored, and the state is read from the captured field instead.
    update(field, owner)
  }

  fun update(field: EditModel,
      owner: SignUpFragmentModel) {
    // Strength feedback is applied only once the field loses focus.
    if(!field.hasFocus) {
      owner.applyPasswordStrength()
    }
    // On every focus change the button follows the password field: enabled only without an error.
    owner.createAccountButtonModel.markEnabled(!owner.passwordModel.hasError)
  }
}
