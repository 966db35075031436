/*
 * Keeps a back stack of onboarding screens for one strategy and publishes the top screen through a
 * state flow, tagged with a forward or backward transition. Subclasses start in begin and push
 * screens with navigateForwardTo, while navigateBackToPrevious pops them. Once the stack empties,
 * control passes to the shared Onboarding.navigator, which also handles strategy switches,
 * bypasses and the point of no return. Callers set the bypass fields beforehand, and finishBypass
 * reads them to choose between starting a return strategy and a silent pop.
 */
package com.syrino.android.features.onboarding.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.EmptyOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

abstract class BaseStrategy {
    /**
     * Changed only by this class; screenStack hands out the same list as a read-only List, so it
     * reflects later pushes and pops.
     */
    private val _screenStack = arrayListOf<OnboardingScreen>()

    val screenStack: List<OnboardingScreen>
        get() = _screenStack

    val currentScreenType: OnboardingScreen
        get() = currentScreen.value.screen

    var bypassFinishedHandler: MNAction? = null
    var bypassReturnTargetScreen = OnboardingScreen.NONE
    var bypassReturnTargetStrategy = OnboardingStrategy.NONE

    val currentStrategyType: OnboardingStrategy
        get() = OnboardingStrategy.getEnumeratedType(this)

    /**
     * Starts as NONE with a FORWARD transition, so currentScreenType reads NONE until the first
     * push or resume.
     */
    val currentScreen: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState())

    abstract fun begin(from: OnboardingScreen = OnboardingScreen.NONE)

    /**
     * The base version reports a terminal failure through App but still returns an empty model, so
     * callers always get a non-null value.
     */
    open fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        App.beginTerminalFailure()
        return EmptyOnboardingFragmentModel(handler)
    }

    open fun canGoBack() = true
    abstract fun canGoForward(): Boolean
    open fun goBack() {
        if (canGoBack()) {
            navigateBackToPrevious()
        }
    }
    open fun goForward() {
        App.beginTerminalFailure()
    }

    fun beginStrategy(strategy: OnboardingStrategy, from: OnboardingScreen = OnboardingScreen.NONE, popCurrent: Boolean = false, deDup: Boolean = false) {
        Onboarding.navigator.beginStrategy(strategy, from, popCurrent, deDup)
    }

    fun beginBypassStrategy(strategy: OnboardingStrategy, bypassToScreen: OnboardingScreen, bypassToStrategy: OnboardingStrategy = Onboarding.navigator.currentStrategyType) {
        Onboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy)
    }

    /**
     * Example: stack [A, B] with navigateForwardTo(C, removeCurrentFromStack = true) becomes [A,
     * C]; adding clearHistory leaves [C], because history is cleared after the push. The flow is
     * updated last, so collectors see the final stack.
     */
    fun navigateForwardTo(screen: OnboardingScreen, removeCurrentFromStack: Boolean = false, clearHistory: Boolean = false) {
        Timber.d("Pushing $screen to ${simpleName()} Screen Stack")
        if (removeCurrentFromStack) {
            _screenStack.removeLastOrNull()
        }
        _screenStack += screen
        if (clearHistory) clearNavigationHistory()
        currentScreen.value = ScreenState(screen, ScreenTransition.FORWARD)
    }

    fun navigateBackToPrevious() {
        AppUtil.hideKeyboard()
        // Example: stack [A] empties here, so the whole strategy is popped and no new screen state
        // is emitted.
        _screenStack.removeLastOrNull()
        if (_screenStack.isEmpty()) {
            Timber.d("Ending Strategy ${simpleName()}; Screen Stack Empty")
            Onboarding.navigator.popCurrentStrategy()
        } else {
            Timber.d("Navigating Strategy ${simpleName()} Screen Back to ${_screenStack.last()}")
            currentScreen.value = ScreenState(_screenStack.last(), ScreenTransition.BACKWARD)
        }
    }

    fun hasScreenTypeInStack(screenType: OnboardingScreen) = screenType in _screenStack

    fun clearNavigationHistory() {
        Timber.d("Clearing Navigation History...")
        // Only the top screen survives, but markPointOfNoReturn runs even when the stack holds one
        // screen or none.
        if (_screenStack.size > 1) {
            Timber.d("Clearing Screen History (${_screenStack.size - 1} Screens)...")
            val mostRecentScreen = _screenStack.removeLast()
            _screenStack.clear()
            _screenStack.add(mostRecentScreen)
        }

        Onboarding.navigator.markPointOfNoReturn()
    }

    open fun resume() {
        if (_screenStack.isNotEmpty()) {
            // Re-emits the top screen with a BACKWARD transition; an empty stack ends the strategy
            // instead.
            currentScreen.value = ScreenState(_screenStack.last(), ScreenTransition.BACKWARD)
        } else {
            Onboarding.navigator.popCurrentStrategy()
        }
    }

    fun popStrategy() {
        Onboarding.navigator.popCurrentStrategy()
    }

    /**
     * Both branches navigate first and only then run the optional callback; a null handler is
     * skipped.
     */
    fun finishBypass() {
        if (bypassReturnTargetStrategy != OnboardingStrategy.NONE) {
            Timber.d("Finishing Bypass and returning to $bypassReturnTargetStrategy : $bypassReturnTargetScreen")
            beginStrategy(bypassReturnTargetStrategy, bypassReturnTargetScreen, popCurrent = true)
            bypassFinishedHandler?.run()
        } else {
            Timber.d("Finishing Bypass and invoking callback...")
            Onboarding.navigator.popCurrentStrategySilent()
            bypassFinishedHandler?.run()
        }
    }

    /**
     * Data-class equality means assigning an equal ScreenState to the MutableStateFlow does not
     * notify collectors again.
     */
    data class ScreenState(
        val screen: OnboardingScreen = OnboardingScreen.NONE,
        val transition: ScreenTransition = ScreenTransition.FORWARD
    )
}
