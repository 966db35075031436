package com.syrino.android.features.onboarding.models

import app.actions3.ConsumerDispatcher
import app.ui.callbacks3.CaseConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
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

  val navigator: OnboardingNavigator get() = Onboarding.navigator

  val primeStrategyType: OnboardingStrategy
    get() = Onboarding.navigator.currentPrimeStrategyType

  /** The network whose theme and name the screen shows: the one being joined or signed in to. */
  open val contextualNetwork: Network get() = Network.intermediate(true)

  // What the user has typed so far in the sign-up fields, kept in the shared credentials so it
  // survives moving between screens.
  var userFirstName: String
    get() = Onboarding.userCredentials.firstName
    set(value) { Onboarding.userCredentials.firstName = value }

  var userLastName: String
    get() = Onboarding.userCredentials.lastName
    set(value) { Onboarding.userCredentials.lastName = value }

  var userEmailAddress: String
    get() = Onboarding.userCredentials.email
    set(value) { Onboarding.userCredentials.email = value }

  override val headerModel: OnboardingHeaderModel? by lazy {
    OnboardingHeaderModel().also { onSetupHeaderModel(it) }
  }

  override val footerModel: OnboardingFooterModel? by lazy {
    OnboardingFooterModel().also { onSetupFooterModel(it) }
  }

  //region Setup hooks
  open fun onSetupHeaderModel(model: OnboardingHeaderModel)
  {
    val network = contextualNetwork
    model.superTitle = MNString.fromString(network.name)
    model.avatarUrl = network.lightAvatarUrl
    model.setOnClickHandler(app.activityresult.ConsumerLambda(this, 7))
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

  fun beginStrategy(strategy: OnboardingStrategy, from: OnboardingScreen = screen, popCurrent: Boolean = false, deDup: Boolean = false) =
    Onboarding.navigator.beginStrategy(strategy, from, popCurrent, deDup)

  /**
   * Runs strategy as a detour; when it finishes, bypassToStrategy resumes at bypassToScreen and
   * onFinished runs.
   */
  fun beginBypassStrategy(
    strategy: OnboardingStrategy,
    bypassToScreen: OnboardingScreen,
    bypassToStrategy: OnboardingStrategy = Onboarding.navigator.currentStrategyType,
    onFinished: MNAction? = null
  ) = Onboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy, onFinished)

  fun beginBypassStrategyWithCallback(strategy: OnboardingStrategy, onFinished: MNAction) =
    Onboarding.navigator.beginBypassStrategyWithCallback(strategy, onFinished)

  fun backToLogin() = Onboarding.navigator.beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN, screen, popCurrent = true)

  fun continueToApp(result: AppSessionResult)
  {
    if (result.isSuccess)
      beginStrategy(OnboardingStrategy.COMPLETION)
    else
      DialogUtil.showError(result.originalError)
  }
  //endregion

  //region Footer helpers
  // region Invite request monitoring
  // A host's answer to the join request reaches the member's channel as invite_request_updated;
  // CaseConsumer 6 hands it to InviteRequestStatusHandler, which leads on through
  // [onInviteRequestAccepted] or [onInviteRequestRejected].
  private val inviteRequestUpdateEvent = InviteRequestUpdateEvent(CaseConsumer(this, 6) as MNConsumer<InviteRequestUpdateData>)

  /** Screens start this on resume and stop it on stop. */
  fun startInviteRequestUpdateMonitoring() =
    RealtimeSession.registerPrivateEventListener(User.current().channelName, inviteRequestUpdateEvent)

  fun stopInviteRequestUpdateMonitoring() =
    RealtimeSession.unregisterPrivateEventListener(User.current().channelName, inviteRequestUpdateEvent)
  // endregion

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
    val onComplete = MNConsumer<Any?> { result ->
      val authResult = result as AppSessionResult
      if (authResult.isSuccess)
      {
        performOnSuccess(!AppSession.membershipStatus.hasCriticalProblem)
      }
      else
      {
        Timber.w("User Authorization Failed: ${authResult.originalError}")
        DialogUtil.showError(authResult.originalError)
        receiveError()
      }
    }

    val authConsumer = AuthResultConsumer(skipMembershipValidation, this, onComplete, MNAction { receiveError() }) as MNConsumer<AppSessionResult>
    // A sign-up flow registers the collected credentials; every other flow signs them in.
    if (primeStrategyType.isSignUpStrategy())
      AppSession.intermediateSignUp(handler, Onboarding.userCredentials, authConsumer)
    else
      AppSession.intermediateSignIn(handler, Onboarding.userCredentials, authConsumer)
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
    ConsumerDispatcher<ButtonModel>(handler, 5).acceptThrows(button)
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
    setHintText(MNString.fromStringRes(R.string.email_address))
  }

  fun createPasswordEditComponentModel(): EditModel = EditModel().apply {
    setDefaultComponentStyle(EditComponentOnboardingStyle())
    setInputStyle(EditComponentInputStyle.PASSWORD)
    setHintText(MNString.fromStringRes(R.string.password))
  }

  fun createGoogleButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForGoogle()

  fun createFacebookButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForFacebook()

  fun createLinkedInButtonModel(): SocialSignInButtonModel = SocialSignInButtonModel.createForLinkedIn()
  //endregion
}
