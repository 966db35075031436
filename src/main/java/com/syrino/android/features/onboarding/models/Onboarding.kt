package com.syrino.android.features.onboarding.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.data.NetworkRegistration
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import onboarding.callbacks.MultiDismissHandler
import timber.log.Timber

/**
 * Shared state of the onboarding flow: the strategy navigator, the credentials being collected, the
 * network being registered and the screening answers.
 */
object Onboarding
{
  val navigator = OnboardingNavigator()

  @get:JvmName("userCredentialsValue")
  var userCredentials = UserCredentials()
    private set

  @JvmStatic
  fun getUserCredentials(): UserCredentials = userCredentials

  @JvmStatic
  var networkRegistration = NetworkRegistration()
    private set

  @JvmStatic
  val requestAccess = RequestAccessModel()

  /**
   * Onboarding runs while the navigator holds a strategy.
   */
  @get:JvmName("isActiveValue")
  val isActive: Boolean
    get() = navigator.hasStrategy()

  @JvmStatic
  fun isActive(): Boolean = navigator.hasStrategy()

  /**
   * Runs onAccepted at once when the network has no strict privacy; otherwise asks through the
   * privacy popup and runs onAccepted or onDeclined when it closes.
   */
  @JvmStatic
  fun checkStrictPrivacy(onAccepted: MNAction, onDeclined: MNAction)
  {
    if (!AppConfig.hasStrictPrivacy())
    {
      onAccepted.run()
      return
    }

    Timber.d("Strict privacy network; asking for consent...")
    FragmentNavigator.showFragment(
      StrictPrivacyPopup.create(StrictPrivacyPopup.Type.ONBOARDING),
      dismissListener = MultiDismissHandler(onDeclined, onAccepted, 0)
    )
  }

  /**
   * With CREATE_NETWORK the avatar comes from the credentials being collected, otherwise from the
   * signed-in user.
   */
  @JvmStatic
  fun isUserAvatarPresent(strategyType: OnboardingStrategy): Boolean =
    if (strategyType == OnboardingStrategy.CREATE_NETWORK || navigator.currentPrimeStrategyType.isSignUpStrategy())
      userCredentials.hasAvatarBitmap()
    else
      com.syrino.android.data.models.User.current().let { it.hasNewAvatar() || !it.isDefaultAvatar() }

  @JvmStatic
  fun startIntermediateGoogleLogin() =
    navigator.beginBypassStrategyWithCallback(OnboardingStrategy.GOOGLE_AUTH, MNAction { navigator.beginStrategy(OnboardingStrategy.COMPLETION) })

  @JvmStatic
  fun startIntermediateFacebookLogin() =
    navigator.beginBypassStrategyWithCallback(OnboardingStrategy.FACEBOOK_AUTH, MNAction { navigator.beginStrategy(OnboardingStrategy.COMPLETION) })

  /**
   * Creates the network being registered, for the collected credentials; a failed result goes to
   * onError with its original error.
   */
  @JvmStatic
  fun createNetwork(onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
    AppSession.createNetwork(MBApplication.getMainActivity(), userCredentials, networkRegistration, MNConsumer { result ->
      if (result.isSuccess) onSuccess.run() else onError.accept(result.originalError)
    })

  /**
   * Forgets everything collected during onboarding and every strategy.
   */
  @JvmStatic
  fun clear()
  {
    Timber.d("Clearing Onboarding state...")
    navigator.clearStrategyStack()
    userCredentials = UserCredentials()
    networkRegistration = NetworkRegistration()
    requestAccess.clear()
  }
}
