/*
 * Drives onboarding as a stack of strategies. Each begin method may show the onboarding container
 * fragment, then creates a strategy from an OnboardingStrategy value, pushes it and publishes it
 * through a state flow that starts as a no-op strategy. Screen shortcuts such as showNext and
 * showBack forward to whatever strategy the flow holds. Popping resumes the entry beneath, or
 * begins an abort strategy once the stack is empty. Several entry points first check session or
 * network state and, when it is missing, log and push nothing, throwing only in debug builds.
 */
package com.syrino.android.features.onboarding.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.OnboardingContainerFragment
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.features.onboarding.strategy.NoOpStrategy
import com.syrino.android.features.onboarding.strategy.exit.AbortStrategy
import com.syrino.android.features.onboarding.strategy.exit.PointOfNoReturnStrategy
import com.syrino.android.features.payments.PlanAboutLauncher
import app.ui.callbacks4.CallbackDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class OnboardingNavigator()
{
  /**
   * Strategies in push order, with the last element as the top; bypass strategies and
   * point-of-no-return markers live here alongside ordinary ones.
   */
  private val strategyStack = ArrayList<BaseStrategy>()
  /**
   * Starts as a NoOpStrategy so currentStrategy has a value before anything is begun.
   */
  private val currentStrategyState = MutableStateFlow<BaseStrategy>(NoOpStrategy())

  /**
   * The animation flag is passed to FragmentNavigator.showFragment as 1 or 0; allowStatePop is
   * passed through unchanged.
   */
  private fun launchContainer(shouldAnimate : Boolean, allowStatePop : Boolean)
  {
    Timber.d("Launching Onboarding Container...")
    FragmentNavigator.showFragment(OnboardingContainerFragment(), allowStatePop, if (shouldAnimate) 1 else 0)
  }

  /**
   * Pushes a strategy carrying where to return when it finishes: bypassToScreen inside
   * bypassToStrategy, plus an optional callback. The default return strategy is the current type
   * at call time. Unlike beginStrategy, it does not show the container, and it begins the strategy
   * before publishing it to the flow.
   */
  fun beginBypassStrategy(
    strategy: OnboardingStrategy,
    bypassToScreen : OnboardingScreen,
    bypassToStrategy : OnboardingStrategy = currentStrategyType,
    bypassFinishedCallback : MNAction? = null
  )
  {
    Timber.d("Beginning New Bypass Strategy: $strategy...")
    val bypassStrategy = strategy.createStrategyInstance()
    strategyStack.add(bypassStrategy)
    bypassStrategy.bypassReturnTargetScreen = bypassToScreen
    bypassStrategy.bypassReturnTargetStrategy = bypassToStrategy
    bypassStrategy.bypassFinishedHandler = bypassFinishedCallback
    bypassStrategy.begin()
    currentStrategyState.value = bypassStrategy
  }

  /**
   * Same as beginBypassStrategy, but both return targets are NONE, so only the callback is
   * supplied for the end of the bypass.
   */
  fun beginBypassStrategyWithCallback(
    strategy : OnboardingStrategy,
    bypassFinishedCallback : MNAction
  )
  {
    Timber.d("Beginning New Bypass with Callback Strategy: $strategy")
    val bypassStrategy = strategy.createStrategyInstance()
    strategyStack.add(bypassStrategy)
    bypassStrategy.bypassReturnTargetScreen = OnboardingScreen.NONE
    bypassStrategy.bypassReturnTargetStrategy = OnboardingStrategy.NONE
    bypassStrategy.bypassFinishedHandler = bypassFinishedCallback
    bypassStrategy.begin()
    currentStrategyState.value = bypassStrategy
  }

  /**
   * Refuses to start; release builds only log, debug builds throw.
   */
  fun beginChooser()
  {
    Timber.e("Cannot join a different network on a single-tenant build!")

    if(Config.isDebug())
      throw IllegalStateException("Multi-Tenant Build Required!")
  }

  /**
   * Requires a current network in the session.
   */
  fun beginCompletion()
  {
    Timber.d("Starting Completion Strategy...")

    if(AppSession.hasCurrentNetwork())
    {
      launchContainer(shouldAnimate = true, allowStatePop = true)
      beginStrategy(OnboardingStrategy.COMPLETION)
    }
    else
    {
      Timber.e("Begin Completion invoked without having a current network set!")

      if(Config.isDebug())
        throw IllegalStateException("Current Network Required!")
    }
  }

  /**
   * Shows the container without animation and pushes the single-tenant launch strategy on top of
   * whatever is already stacked.
   */
  fun beginLaunch()
  {
    launchContainer(shouldAnimate = false, allowStatePop = true)
    Timber.d("Starting Onboarding (Single-Tenant)...")
    beginStrategy(OnboardingStrategy.LAUNCH_SINGLE_TENANT)
  }

  /**
   * Requires a current user in the session.
   */
  fun beginMembershipStatus()
  {
    Timber.d("Starting Membership Status Strategy...")

    if(AppSession.hasCurrentUser())
    {
      launchContainer(shouldAnimate = true, allowStatePop = true)
      beginStrategy(OnboardingStrategy.MEMBERSHIP_STATUS)
    }
    else
    {
      Timber.e("Begin Membership Status invoked without having a current user!")

      if(Config.isDebug())
        throw IllegalStateException("Current User Required!")
    }
  }

  /**
   * Refuses like beginChooser, but logs a warning instead of an error.
   */
  fun beginNetworkCreate()
  {
    Timber.w("Begin Network Create was invoked from a single tenant build!")

    if(Config.isDebug())
      throw IllegalStateException("Multi-Tenant Build Required!")
  }

  /**
   * Requires an intermediate network from Network; beginNetworkSignUp below has the same guard.
   */
  fun beginNetworkSignIn()
  {
    if(Network.hasIntermediate())
    {
      Timber.d("Launching Network Back In...")
      launchContainer(shouldAnimate = true, allowStatePop = true)
      beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN)
    }
    else
    {
      Timber.w("Begin Network Sign In was invoked without an intermediate network set!")

      if(Config.isDebug())
        throw IllegalStateException("Intermediate Network Required!")
    }
  }

  fun beginNetworkSignUp()
  {
    if(Network.hasIntermediate())
    {
      Timber.d("Launching Network Sign Up...")
      launchContainer(shouldAnimate = true, allowStatePop = true)
      beginStrategy(OnboardingStrategy.NETWORK_SIGN_UP)
    }
    else
    {
      Timber.w("Begin Network Sign Up was invoked without an intermediate network set!")

      if(Config.isDebug())
        throw IllegalStateException("Intermediate Network Required!")
    }
  }

  /**
   * Starts without any precondition check, unlike the other begin methods that show the container.
   */
  fun beginPaymentRecovery()
  {
    Timber.d("Beginning Payment Recovery Flow...")
    launchContainer(shouldAnimate = true, allowStatePop = true)
    beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
  }

  /**
   * Clears the stack first, so the sign-in strategy becomes the only entry;
   * showSignOutConfirmation calls this after signing out.
   */
  fun beginRelaunch()
  {
    strategyStack.clear()
    launchContainer(shouldAnimate = false, allowStatePop = true)
    Timber.d("Restarting Onboarding (Single-Tenant)...")
    beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN)
  }

  // popCurrent removes the currently running strategy from the stack before the new one is pushed
  // deDup removes the strategy two below the top if it has the current strategy type and already holds the current screen type
  fun beginStrategy(
    strategy : OnboardingStrategy,
    from : OnboardingScreen = OnboardingScreen.NONE,
    popCurrent : Boolean = false,
    deDup : Boolean = false
  )
  {
    Timber.d("Beginning New Strategy: $strategy...")
    // With popCurrent the top is replaced instead of stacked on. The new strategy is published
    // before begin(from) runs, so currentStrategyType below already refers to it.
    val createdNewStrategy = strategy.createStrategyInstance()

    if(popCurrent)
      strategyStack.removeLastOrNull()

    strategyStack.add(createdNewStrategy)
    currentStrategyState.value = createdNewStrategy
    createdNewStrategy.begin(from)

    if(deDup)
    {
      // After the push, lastIndex - 2 skips the new top and the entry beneath it. For [A, B, C]
      // the index is 0, so A is checked. For two entries it is -1, getOrNull yields null and
      // nothing is removed.
      val oldStrategyIndex = strategyStack.lastIndex - PREVIOUS_STRATEGY_COUNT
      val oldStrategyAfterDupIndex = strategyStack.getOrNull(oldStrategyIndex)

      if(oldStrategyAfterDupIndex != null)
      {
        val oldStrategyType = OnboardingStrategy.getEnumeratedType(oldStrategyAfterDupIndex)

        // A is dropped only when its type matches the running strategy and it already holds the
        // running strategy's current screen, so the older copy of the same flow does not stay
        // beneath.
        if(oldStrategyType == currentStrategyType && oldStrategyAfterDupIndex.hasScreenTypeInStack(currentStrategy.currentScreenType))
          strategyStack.removeAt(oldStrategyIndex)
      }
    }
  }

  /**
   * The state flow is left alone, so currentStrategy still returns the last published strategy.
   */
  fun clearStrategyStack()
  {
    Timber.d("Cleaning up the Strategy stack")
    strategyStack.clear()
  }

  // Returns the type of the last prime strategy in the stack
  // Returns None if there is no prime strategy in the current navigator context
  val currentPrimeStrategyType : OnboardingStrategy get()
  {
    // Scans from the top down, so the newest prime entry hides older ones.
    return strategyStack.lastOrNull { OnboardingStrategy.getEnumeratedType(it).isPrimeStrategy() }
      ?.let(OnboardingStrategy::getEnumeratedType) ?: OnboardingStrategy.NONE
  }

  /**
   * Reads the flow rather than the stack, so it can name a strategy that has already been removed
   * from the stack.
   */
  val currentStrategy : BaseStrategy get() = currentStrategyState.value

  /**
   * Returns the mutable flow itself, so callers can set the current strategy as well as collect
   * it.
   */
  val currentStrategyFlow : MutableStateFlow<BaseStrategy> get() = currentStrategyState

  val currentStrategyType : OnboardingStrategy get() = OnboardingStrategy.getEnumeratedType(currentStrategy)


  /**
   * Uses the non-short-circuit or, so canGoBack is called even when the stack alone already allows
   * going back.
   */
  val hasNavigationHistory : Boolean get() = (strategyStack.size > 1) or currentStrategy.canGoBack()

  /**
   * The removal works on a filtered copy, so the stack is untouched. Example: prime entries [P1,
   * P2, P3] give P2; a single prime entry leaves the copy empty and gives NONE.
   */
  val previousPrimeStrategyType : OnboardingStrategy get()
  {
    // this removes the current prime strategy
      return strategyStack.filter { OnboardingStrategy.getEnumeratedType(it).isPrimeStrategy() }
        .toMutableList()
        .also(MutableList<BaseStrategy>::removeLastOrNull)
        .lastOrNull()
        ?.let(OnboardingStrategy::getEnumeratedType) ?: OnboardingStrategy.NONE
  }

  /**
   * With PREVIOUS_STRATEGY_COUNT at 2, takeLast(2).first() is the entry just below the top. For
   * [A, B, C] this reads B's own currentStrategyType; fewer than two entries give NONE.
   */
  val previousStrategy : OnboardingStrategy get()
  {
    val stackSize = strategyStack.size

    return  if(stackSize < PREVIOUS_STRATEGY_COUNT)
              OnboardingStrategy.NONE
            else
              strategyStack.takeLast(PREVIOUS_STRATEGY_COUNT).first().currentStrategyType
  }

  fun hasStrategy() : Boolean = strategyStack.isNotEmpty()

  /**
   * Only external bundles open the plan-about UI; any other bundle reports true at once. A
   * launcher error reports false, and the dismiss result reaches onResult through a
   * CallbackDispatcher.
   */
  fun launchPlanAbout(onResult : MNConsumer<Boolean>, bundle : BundleThinData)
  {
    Timber.d("Launching Plan About UI...")
    if (bundle.isExternalBundle.not())
    {
      Timber.w("Launch Plan About invoked with a non-external bundle type!")
      return onResult.accept(true)
    }

    PlanAboutLauncher.forBundle(bundle)
      .withErrorHandler { onResult.accept(false) }
      .withDismissHandler(CallbackDispatcher(this, onResult, 4) as MNConsumer<android.content.Intent>)
      .go()
  }

  /**
   * Inserts the marker just beneath the top, so the running strategy stays on top and the marker
   * is what popCurrentStrategy resumes next; an empty stack is left as it is.
   */
  fun markPointOfNoReturn()
  {
    if (strategyStack.isNotEmpty())
    {
      Timber.d("Marking point of no return in strategy stack...")
      strategyStack.add(strategyStack.size - 1, PointOfNoReturnStrategy())
    }
  }

  /**
   * Once the top is dropped, the new top is published and resumed. If nothing is left, an
   * AbortStrategy is begun and then published without being pushed.
   */
  fun popCurrentStrategy()
  {
    popCurrentStrategySilent()

    strategyStack.lastOrNull()
      ?.let {
        currentStrategyState.value = it
        it.resume()
      }

    if (strategyStack.isEmpty())
      currentStrategyState.value = AbortStrategy().also(BaseStrategy::begin)
  }

  /**
   * Publishes and resumes nothing, so the flow keeps showing the removed strategy until something
   * else is begun.
   */
  fun popCurrentStrategySilent()
  {
    strategyStack.removeLastOrNull()
  }

  //region Screen shortcuts
  /** Moves the running strategy on from the screen being shown. */
  fun showNext(from : Any? = null) = currentStrategy.goForward()

  fun showBack() = currentStrategy.goBack()

  /** Moves the running strategy on to the screen that follows the one being replaced. */
  fun replaceView(next : Any) = currentStrategy.goForward()

  /** Starts signing in to the network being joined. */
  fun showSignInSplash(shouldAnimate : Boolean)
  {
    // Shows the container only while the stack is empty, and does not allow the state pop; the
    // sign-in strategy is pushed either way.
    if (!hasStrategy()) launchContainer(shouldAnimate, allowStatePop = false)
    beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN)
  }

  /** Opens the network's single sign-on page; success continues the running strategy. */
  fun showSSOSignInSplash(shouldAnimate : Boolean, onAuthorized : MNAction)
  {
    // Sends the stored onboarding credentials with the intermediate network's name and SSO URL; an
    // authorization error is shown as an error dialog instead of being passed back to the caller.
    val network = Network.intermediate(true)
    AppSession.authorizeSso(
      Onboarding.userCredentials,
      MNString.fromString(network.name),
      network.ssoAuthenticationUrl,
      onAuthorized,
      MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
    )
  }

  /** Opens the network's single sign-on registration page in the browser. */
  fun showSSOSignUpSplash(shouldAnimate : Boolean)
  {
    UrlUtil.handleUrl(Network.intermediate(true).ssoRegistrationUrl)
  }

  /** Asks before signing out; signing out starts onboarding again. */
  fun showSignOutConfirmation(handler : SubscriptionHandler)
  {
    // Cancel carries no action. The sign-out action hands the subscription handler to App.signOut
    // and, when that reports back, relaunches onboarding from a cleared stack.
    val builder = SmallDialog.SmallDialogBuilder()
    builder.withTitle(R.string.sign_out)
    builder.withGutters(
      ActionWithTitle(R.string.cancel),
      ActionWithTitle(R.string.sign_out, MNAction { App.signOut(handler, MNConsumer { beginRelaunch() }) })
    )
    builder.show()
  }
  //endregion

  companion object
  {
    // previousStrategy uses this as a window size, where takeLast(2).first() is one below the top.
    // beginStrategy uses it as an offset, where lastIndex - 2 is two below the top.
    const val PREVIOUS_STRATEGY_COUNT = 2
  }
}
