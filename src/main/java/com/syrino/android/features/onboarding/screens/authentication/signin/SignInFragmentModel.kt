/*
 * Holds the state and actions behind the sign-in screen: edit models for email and password, the
 * sign-in button, a create-account link and social sign-in buttons. Typing in either field calls
 * updateSignInButtonState, which enables the button only while both fields hold non-blank text.
 * Signing in comes from the button or from the password field's done action. It validates the
 * email, writes the credentials into the shared Onboarding.userCredentials and calls
 * performUserAuthorization, keeping the button busy until an error sets it idle. The header shows
 * the intermediate network's name and avatar when one exists, and otherwise the app name and logo.
 */
package com.syrino.android.features.onboarding.screens.authentication.signin

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.models.buildShortTermsText
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.component.edit.EditComponentFocusedStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentOnboardingStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentSuccessStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentWarningStyle
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import timber.log.Timber

open class SignInFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler) {

  override val screen: OnboardingScreen
    get() = OnboardingScreen.SIGN_IN
  /**
   * Takes the base footer model but hides it; it stays null if the base provides none.
   */
  override val footerModel: OnboardingFooterModel? = super.footerModel?.apply { gone() }
  val emailModel: EditModel =
      createEmailEditComponentModel().apply {
        // Re-evaluates the button on every keystroke and clears a shown error once, so the
        // invalid-email warning goes away as soon as the user edits the address.
        setTextChangeHandler {
          updateSignInButtonState()
          if (hasError) {
            setHasError(false)
            markDirty()
          }
        }
        setImeOptions(EditComponentImeOptions.ACTION_NEXT)
        // The lambda reads passwordModel only when invoked, after construction, so referring to
        // the field declared below is fine here.
        setEditorActionHandler { passwordModel.forceFocus() }
      }

  val passwordModel: EditModel =
      createPasswordEditComponentModel().apply {
        setFocusedComponentStyle(EditComponentFocusedStyle())
        setErrorComponentStyle(EditComponentWarningStyle())
        setSuccessComponentStyle(EditComponentSuccessStyle())
        // This default style keeps the right-hand message, so the forgot-password text stays shown
        // while the field is idle.
        setDefaultComponentStyle(object : EditComponentOnboardingStyle() {
          override val removeRightMessage: Boolean
            get() = false
        })
        setRightMessageText(MNString.fromStringRes(R.string.forgot_password))
        setRightMessageHandler(app.actions5.BoundDialogAction(this@SignInFragmentModel, handler, 3))
        setTextChangeHandler { updateSignInButtonState() }
        setImeOptions(EditComponentImeOptions.ACTION_DONE)
        // Done on the password keyboard submits directly, even when the button is disabled; signIn
        // still checks both inputs itself.
        setEditorActionHandler { signIn() }
      }

  val signInButtonModel: ButtonModel =
      createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_in)).apply {
        componentStyle = FillButtonStyle()
        setOnClickHandler { signIn() }
        // Starts disabled because both fields begin empty; updateSignInButtonState enables it once
        // both have text.
        markEnabled(false)
        markDirty()
      }

  open val createAccountButtonModel: TextModel = createLinkButtonModel().apply {
    setTextAsHtml(MNString.fromStringRes(R.string.create_account_template))
    // Link taps inside the HTML are turned off; the click handler set below opens network sign-up
    // instead.
    setHtmlLinkClickEnabled(false)
    useThemeForLinks = false
    setOnClickHandler { Onboarding.navigator.beginNetworkSignUp() }
  }

  val googleSignInButtonModel: SocialSignInButtonModel = createGoogleButtonModel().apply {
    setOnClickHandler { Onboarding.startIntermediateGoogleLogin() }
  }

  val facebookSignInButtonModel: SocialSignInButtonModel = createFacebookButtonModel().apply {
    setOnClickHandler { Onboarding.startIntermediateFacebookLogin() }
  }

  val linkedInSignInButtonModel: SocialSignInButtonModel = createLinkedInButtonModel().apply {
    setOnClickHandler {
      // After the LinkedIn auth strategy runs, its callback begins the completion strategy.
      Onboarding.navigator.beginBypassStrategyWithCallback(OnboardingStrategy.LINKEDIN_AUTH) { beginStrategy(OnboardingStrategy.COMPLETION) }
    }
  }

  val termsContainerModel: ContainerModel = ContainerModel().apply {
    setTermsColor()
  }

  /** Brings the sign-in button up to date with the typed input before a keyboard submit. */
  fun prepareSignIn() = updateSignInButtonState()

  /**
   * Clears old messages, validates the email, and only sends a request when the email is valid and
   * the password is not blank.
   */
  fun signIn() {
    AppUtil.hideKeyboard()

    var isInputValid: Boolean = true
    // Resets messages from a previous attempt on both fields so stale errors are not shown
    // alongside new ones.
    listOf(emailModel, passwordModel).forEach { model ->
      model.setLeftMessageText(MNString.EMPTY)
      model.markDirty()
    }

    emailModel.apply {
      if (!StringUtil.isValidEmailAddress(inputText.get(handler).trim())) {
        setLeftMessageText(MNString.fromStringRes(R.string.error_email_invalid))
        setHasError(true)
        markDirty()
        isInputValid = false

        Timber.e("Invalid Email Address")
      }
    }

    // A blank password sets no message and sends nothing; this path is only reachable through the
    // done action, since the button stays disabled then.
    if (isInputValid && passwordModel.inputText.isNotBlank()) {
      signInButtonModel.markBusy()

      val userCredentials: UserCredentials = Onboarding.userCredentials

      userCredentials.email = emailModel.inputText.get(handler).trim()

      val password = passwordModel.inputText.get(handler)
      // The password is not trimmed, unlike the email, and the same value fills both arguments of
      // setPassword.
      userCredentials.setPassword(password, password)

      Analytics.sendGAScreen("Email Login")
      Timber.d("Attempting Sign In Screen $screen")
      // Only the error path sets the button idle again; on success the main activity starts and
      // the button stays busy.
      performUserAuthorization(
          false,
          receiveError = { signInButtonModel.markIdle() },
          performOnSuccess = ::startMainActivity
      )
    }
  }

  /**
   * Needs text in both fields: email "a" with password " " gives false because the password is
   * blank.
   */
  fun updateSignInButtonState() {
    val isButtonEnabled: Boolean =
        listOf(emailModel, passwordModel).all { it.inputText.isNotBlank() }
    signInButtonModel.markEnabled(isButtonEnabled)
  }

  override fun onSetupHeaderModel(model: OnboardingHeaderModel) {
    // Network.intermediate() is read only when hasIntermediate() is true; the subtitle below is
    // set in both branches.
    if (Network.hasIntermediate()) {
      model.apply {
        Network.intermediate().let {
          superTitle = MNString.fromString(it.name)
          avatarUrl = it.lightAvatarUrl
        }
      }
    } else {
      model.apply {
        superTitle = MNString.fromStringRes(R.string.app_name)
        avatarResId = R.drawable.logo
      }
    }
    model.subTitle = MNString.fromStringRes(R.string.sign_in)
  }

  /**
   * Computed again on each read from the intermediate network's short terms text; SignInFragment
   * adds the terms block only when it is non-blank.
   */
  val informerTextHtml: MNString
    get() = Network.intermediate().buildShortTermsText(true)
}
