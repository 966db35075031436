/*
 * Handles two asynchronous results for form components, chosen by kind. Kind 0 applies a
 * password-strength result to the sign-up model. Any other kind removes one row from a
 * list-creator container. The three fields and the accepted value are cast to the types of the
 * chosen kind, so they must be built together.
 */
package app.forms

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import java.io.Serializable

class ComponentConsumer(val first: Any,
val second: Any,
val third: Any?, val kind: Int): MNConsumer<Any?>, Serializable {

  override fun acceptThrows(p0: Any?) {
    when(kind) {
      0 -> {
        onStrengthResult(first as SignUpFragmentModel,
                second as String,
                third as MNAction?,
                p0 as PasswordStrengthData)
      }
      else -> {
        removeRow(first as ListCreatorContainerModel,
                second as ListCreatorContainerComponent<*>,
                third as HorizontalSplitContainerComponent,
                p0 as ViewComponentModel)
      }
    }
  }

  fun onStrengthResult(signUp: SignUpFragmentModel, password: String?,
      next: MNAction?, data: PasswordStrengthData?) {
    // This throws if the result is null. The result is stored before the focus check, so it is
    // kept even when the message is not refreshed.
    signUp.lastStrengthResult = data!!

    // refresh the message only if the checked password is still the focused input
    if(password == signUp.passwordModel.inputText.get(signUp.handler)
            && signUp.passwordModel.hasFocus) {
      signUp.applyPasswordStrength()
      signUp.passwordModel.markPropertyChanged(
          "LEFT_MESSAGE"
      )
    }

    // A rejected password disables the create-account button, and any other result enables it.
    signUp.createAccountButtonModel.markEnabled(!data.reject)

    // mark dirty
    signUp.createAccountButtonModel.markDirty()

    // The optional follow-up action runs last, after the button state is updated.
    next?.run()
  }

  fun removeRow(listModel: ListCreatorContainerModel,
      listCreator: ListCreatorContainerComponent<*>,
      split: HorizontalSplitContainerComponent,
      model: ViewComponentModel) {
    // A row is removed only when there is no minimum or there are more rows than the minimum. For
    // example, with minSize 2, a tap with 3 rows removes one row, but with 2 rows it does nothing.
    if (!listModel.hasMinSize() || listCreator.itemCount > listModel.minSize) {
      listCreator.removeComponent(split)
      // Only the left component of the removed row is reported as removed.
      split.leftComponent?.run { listModel.signalComponentRemoved(this) }

      // at min size, hide the right-hand component of the remaining rows
      if (listModel.hasMinSize() && listCreator.itemCount == listModel.minSize) {
        for (component in listCreator.components.take(listModel.minSize)) {
          (component as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(true)
        }
      }

      // After a removal the add button is enabled again.
      listCreator.addButton.model
              .markEnabled()
    }
  }
}
