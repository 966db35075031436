/*
 * Hosts the onboarding flow by collecting the navigator's current strategy and, for each strategy,
 * collecting that strategy's screen stream. Each screen either replaces the child fragment in the
 * container or ends onboarding. Only the newest strategy's screen collection is kept running:
 * screenJob holds it and is cancelled whenever a new strategy arrives. Back presses go first to an
 * open drawer, then to the current strategy, then to an ABORT strategy beneath it, and finish the
 * activity when there is no navigation history. Drawer state comes from listener callbacks
 * registered in onResume and removed in onStop.
 */
package com.syrino.android.features.onboarding.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.databinding.ContainerOnboardingBinding
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import app.navigation.DisabledSpaces

import timber.log.Timber

@SingleInstanceNavigation
class OnboardingContainerFragment : MBFragment(),
    OnBackInterceptListener,
    MainActivity.DrawerEventListener,
    DisableSpaceContext
{
    private lateinit var binding: ContainerOnboardingBinding
    // Coroutine collecting the current strategy's screens; cancelled and replaced on every
    // strategy emission.
    private var screenJob: Job? = null
    // Changed only by the drawer callbacks below and read by onBackPressed.
    private var drawerOpen = false

    // A fresh screen instance is created on every call and replaces whatever child the container
    // holds. The animation is applied to the transaction before replace so that it covers this
    // change.
    private fun setCurrentFragment(screen: OnboardingScreen, transition: ScreenTransition) {
        val fragment = screen.createScreenInstance()

        val transaction = childFragmentManager.beginTransaction()
        AnimationHelper.setFragmentAnimation(transaction, transition.animation)
        transaction.replace(binding.container.id, fragment)
        transaction.commit()
    }

    // Returns true only when the strategy handled back itself or an ABORT strategy was popped.
    // Closing the drawer, finishing the activity, or having history with neither case all return
    // false.
    override fun onBackPressed(): Boolean {
        when {
            drawerOpen -> MBApplication.getMainActivity().closeDrawer(true)

            Onboarding.navigator.hasNavigationHistory -> {
                when {
                    Onboarding.navigator.currentStrategy.canGoBack() -> {
                        Onboarding.navigator.currentStrategy.goBack()
                        return true
                    }
                    // When the current strategy cannot go back but the one below it is ABORT, the
                    // current strategy is popped instead.
                    Onboarding.navigator.previousStrategy == OnboardingStrategy.ABORT -> {
                        Onboarding.navigator.popCurrentStrategy()
                        return true
                    }
                }
            }
            else -> MBApplication.getMainActivity().finish()
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.container_onboarding, container, false)
        // setCurrentFragment reads binding, so screens can only be placed after this assignment.
        binding = ContainerOnboardingBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The drawer is disabled again on every resume, and this fragment starts receiving drawer
        // open and close events.
        MBApplication.getMainActivity().disableDrawer()
        MBApplication.getMainActivity().addDrawerEventListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener on stop ends drawer events while the fragment is not visible.
        MBApplication.getMainActivity().removeDrawerEventListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection runs in the view's lifecycleScope, so it stops when the view is destroyed
        // and no screen is set on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            Onboarding.navigator.currentStrategyFlow
                .collect(StrategyCollector(this@OnboardingContainerFragment))
        }
    }

    // Onboarding supplies a disabled space as its primary space context.
    override val primarySpaceContext: OwnableSpace get() = DisabledSpaces.disabledSpace(this)
    override fun onDrawerClosed() { drawerOpen = false }
    override fun onDrawerOpened() { drawerOpen = true }

    //region Strategy Flow Collector
    private class StrategyCollector(
        private val fragment: OnboardingContainerFragment
    ) : FlowCollector<BaseStrategy> {
        /**
         * Runs for each strategy emitted by the navigator, on the view lifecycle coroutine that
         * performs the collection.
         */
        override suspend fun emit(value: BaseStrategy) {
            val strategy = value

            // Only the latest strategy's screens are followed
            fragment.screenJob?.cancel()
            // Launched in the view's lifecycleScope, so screen collection also stops when the view
            // is destroyed.
            fragment.screenJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                strategy.currentScreen.collect {
                    when (it.screen) {
                        OnboardingScreen.NONE -> Timber.w("No Onboarding UI Requested")
                        // A BACKWARD exit hands control to the fragment navigator's back handling.
                        // Any other transition clears onboarding state and launches the app core
                        // with false.
                        OnboardingScreen.EXIT -> when (it.transition) {
                            ScreenTransition.BACKWARD -> {
                                Timber.d("Onboarding Exit (Back) Requested")
                                FragmentNavigator.handleBackPressed()
                            }
                            else -> {
                                Timber.d("Onboarding Exit (Forward) Requested")
                                Onboarding.clear()
                                App.launchAppCore(false)
                            }
                        }
                        else -> {
                            Timber.d("Screen Transition: " +
                                strategy.currentStrategyType + "::" +
                                it.screen + "::" +
                                it.transition
                            )

                            // Every other screen value is shown in the container using the
                            // requested transition's animation.
                            fragment.setCurrentFragment(it.screen, it.transition)
                        }
                    }
                }
            }
        }
    }
    //endregion
}
