/*
 * Builds the sign-in screen from the model that the onboarding strategy returns. It adds email and
 * password fields, the sign-in button, a create-account link, a divider and a titled group of
 * social sign-in buttons, each bound to a model on SignInFragmentModel. When the model supplies
 * non-blank terms HTML, a boxed footnote is added through addInformerComponent. It is also kept in
 * termsComponent so a keyboard listener can toggle its visibility.
 */
package com.syrino.android.features.onboarding.screens.authentication.signin

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.component.SocialSignInButtonComponent
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.KeyboardHandler

class SignInFragment : BaseOnboardingFragment<SignInFragmentModel>() {

  /**
   * Set only when terms text exists; otherwise it stays null and the keyboard listener below has
   * nothing to toggle.
   */
  var termsComponent: ContainerComponent? = null

  override fun onSetupViewModel(): SignInFragmentModel {
    // The cast requires the strategy to return a SignInFragmentModel for SIGN_IN; any other type
    // throws ClassCastException here.
    return strategy.createViewModel(this,  OnboardingScreen.SIGN_IN) as SignInFragmentModel
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    addBodyComponent(EditComponent(viewModel.emailModel))
    addBodyComponent(EditComponent(viewModel.passwordModel).apply {
      withBottomMarginRes(R.dimen.pixel_65dp)
    })
    addBodyComponent(ButtonComponent(viewModel.signInButtonModel).apply {
      withBottomMarginRes(R.dimen.pixel_24dp)
    })
    // Always added, even for SecretSignInFragmentModel, whose createAccountButtonModel is marked
    // gone, so there it takes no visible place.
    addBodyComponent(TextComponent(viewModel.createAccountButtonModel).apply {
      setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
      withBottomMarginRes(R.dimen.pixel_80dp)
      setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
    })

    addBodyComponent(DividerComponent.separator(MNColor.white_alpha15).apply {
      withBottomMarginRes(R.dimen.pixel_40dp)
    })
    // The group title is built inline with no model on the view model, so nothing can change its
    // text after setup.
    addBodyComponent(TextComponent(TextModel().also { model ->
      model.setText(MNString.fromStringRes(R.string.group_alternate_login_title))
    }).apply { setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD) })
    addBodyComponent(SocialSignInButtonComponent(viewModel.googleSignInButtonModel))
    addBodyComponent(SocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
    addBodyComponent(SocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))
    // An empty container with a fixed height only adds spacing below the social buttons.
    addBodyComponent(
        ContainerComponent(
            ContainerModel().apply {
              setFixedHeightRes(R.dimen.pixel_56dp)
            })
    )

    // Blank terms text becomes null here, which skips the whole informer block and leaves
    // termsComponent null.
    val informerText = viewModel.informerTextHtml.takeIf { it.isNotBlank() }
    informerText?.let {
      addInformerComponent(
          ContainerComponent(viewModel.termsContainerModel).apply {
            setStyle(ContainerComponent.Style.BOX)
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withVerticalPaddingRes(R.dimen.pixel_8dp)

            addChild(TextComponent(TextModel().apply {
              setTextAsHtml(it)
              useThemeForLinks = false
            }).apply {
              setStyle(TextStyle.FOOTNOTE)
              withInformerHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            })
          }.also {
            // Kept so the keyboard callback can reach this component's model after setup has
            // finished.
            termsComponent = it
          }
      )
    }

    // Hide the terms block while the keyboard is open
    KeyboardHandler.bindKeyboardListener(rootView, this) { isKeyboardVisible ->
      termsComponent?.let { it.model.toggleVisible(!isKeyboardVisible) }
    }
  }
}
