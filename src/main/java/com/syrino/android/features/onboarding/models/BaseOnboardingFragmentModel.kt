package com.syrino.android.features.onboarding.models

import app.actions3.ConsumerDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.component.edit.EditComponentOnboardingStyle
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil
import onboarding.callbacks.AuthResultConsumer
import timber.log.Timber

/**
 * Base of every onboarding screen model: it is bound to the strategy that was current when it was
 * built, gives the default header and footer, and holds the shared navigation and sign-in steps.
 */
abstract class BaseOnboardingFragmentModel(val handler: SubscriptionHandler) : OnboardingFragmentModel
{
  val strategy: BaseStrategy = Onboarding.navigator.currentStrategy

  val primeStrategyType: OnboardingStrategy
    get() = Onboarding.navigator.currentPrimeStrategyType

  override val headerModel: OnboardingHeaderModel? by lazy {
    OnboardingHeaderModel().also { onSetupHeaderModel(it) }
  }

  override val footerModel: OnboardingFooterModel? by lazy {
    OnboardingFooterModel().also { onSetupFooterModel(it) }
  }

  //region Setup hooks
  open fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    val network = Network.intermediate(true)
    model.superTitle = MNString.fromString(network.name)
    model.avatarUrl = network.lightAvatarUrl
    model.setOnClickHandler { onHeaderClicked() }
  }

  open fun onSetupFooterModel(model: OnboardingFooterModel)
  {
    model.isBackButtonVisible = Onboarding.navigator.hasNavigationHistory
    model.onBackClickHandler = MNConsumer { onFooterBackClicked() }
    model.onNextClickHandler = MNConsumer { onFooterNextClicked() }
  }

  open fun onHeaderClicked() {}

  open fun onFooterBackClicked() = goBack()

  open fun onFooterNextClicked() = goForward()
  //endregion

  //region Navigation
  fun goForward() = strategy.goForward()

  fun goBack() = strategy.goBack()

  /**
   * Moves on only while this model's strategy is still the running one, so a boot that rerouted
   * elsewhere is not overridden.
   */
  fun push()
  {
    if (Onboarding.navigator.currentStrategy === strategy)
      goForward()
    else
      Timber.d("Push skipped; ${screen} no longer belongs to the current strategy")
  }

  fun goToNextScreen() = goForward()

  fun proceedToNextScreen() = goForward()

  fun navigateTo(screen: OnboardingScreen) = strategy.navigateForwardTo(screen)

  fun popOrDismiss() = strategy.navigateBackToPrevious()

  fun beginStrategy(strategy: OnboardingStrategy, from: OnboardingScreen = screen) =
    Onboarding.navigator.beginStrategy(strategy, from)

  fun backToLogin() = Onboarding.navigator.beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN, screen, popCurrent = true)

  fun continueToApp(result: AppSessionResult)
  {
    if (result.isSuccess)
      beginStrategy(OnboardingStrategy.COMPLETION)
    else
      DialogUtil.showError(result.getOriginalError())
  }
  //endregion

  //region Footer helpers
  fun markNextButtonBusy() { footerModel?.markNextButtonBusy() }

  fun markNextButtonUnbusy() { footerModel?.markNextButtonIdle() }
  //endregion

  //region Session
  /**
   * Signs the onboarding credentials in to the intermediate network; success hands over whether the
   * member is free of membership problems, failure shows the error and calls receiveError.
   */
  fun performUserAuthorization(
    skipMembershipValidation: Boolean,
    performOnSuccess: (Boolean) -> Unit,
    receiveError: () -> Unit
  )
  {
    val onComplete = MNConsumer<Any> { result ->
      val authResult = result as AppSessionResult
      if (authResult.isSuccess)
      {
        performOnSuccess(!AppSession.membershipStatus.hasCriticalProblem)
      }
      else
      {
        Timber.w("User Authorization Failed: ${authResult.getOriginalError()}")
        DialogUtil.showError(authResult.getOriginalError())
        receiveError()
      }
    }

    AppSession.intermediateSignIn(
      handler,
      Onboarding.userCredentials,
      AuthResultConsumer(skipMembershipValidation, this, onComplete, MNAction { receiveError() })
    )
  }

  open fun startMainActivity(isApproved: Boolean) = beginStrategy(OnboardingStrategy.COMPLETION)

  open fun onSocialAuthSucceeded(isAgeGateRequired: Boolean) = goForward()

  open fun onSocialAuthFailed() = popOrDismiss()

  open fun onInviteRequestAccepted() = beginStrategy(OnboardingStrategy.COMPLETION)

  open fun onInviteRequestRejected() = beginStrategy(OnboardingStrategy.MEMBERSHIP_STATUS)

  fun onSignOutClicked()
  {
    App.signOut(handler, MNConsumer { Onboarding.navigator.beginRelaunch() })
  }

  /**
   * Deletes the member's account on the current network and signs out after, the primary alert
   * button showing the request as busy.
   */
  fun deleteAccount(handler: SubscriptionHandler)
  {
    val button = (this as? BaseAlertFragmentModel)?.primaryButtonModel ?: ButtonModel()
    ConsumerDispatcher<ButtonModel>(handler, 5).accept(button)
  }
  //endregion

  //region Model factories
  fun createPrimaryActionButtonModel(text: MNString): ButtonModel = ButtonModel().apply {
    buttonText = text
  }

  fun createSecondaryActionButtonModel(text: MNString): ButtonModel = ButtonModel().apply {
    buttonText = text
  }

  fun createLinkButtonModel(): TextModel = TextModel()

  fun createEmailEditComponentModel(): EditModel = EditModel().apply {
    setDefaultComponentStyle(EditComponentOnboardingStyle())
  }

  fun createPasswordEditComponentModel(): EditModel = EditModel().apply {
    setDefaultComponentStyle(EditComponentOnboardingStyle())
  }

  fun createGoogleButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForGoogle()

  fun createFacebookButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForFacebook()

  fun createLinkedInButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForLinkedIn()
  //endregion
}
