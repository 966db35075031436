/*
 * Serves as the base for full-screen onboarding fragments built from components. onSetupComponents
 * asks the subclass for its model, then adds an optional header, the subclass's footer components,
 * an optional onboarding footer and the body margins, in that order. The strategy and the
 * navigator are read from Onboarding.navigator on each access and are not stored. The fragment
 * reports Network.EMPTY as its space context.
 */
package com.syrino.android.features.onboarding

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.features.onboarding.component.OnboardingFooterComponent
import com.syrino.android.features.onboarding.component.OnboardingHeaderComponent
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.OnboardingFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.ui.fragments.component.FullComponentFragment

abstract class BaseOnboardingFragment<VM: OnboardingFragmentModel> : FullComponentFragment(),
  EmptyNetworkContext {

  var headerComponent: OnboardingHeaderComponent? = null
  open lateinit var viewModel: VM

  open fun onSetupFooterComponents() {}

  override fun onSetupComponents() {
    // viewModel is lateinit, so reading it before this point throws. Subclasses that override this
    // method must call super first, as BaseAlertFragment does.
    viewModel = onSetupViewModel()

    setBackgroundColorRes(R.color.grey_1)

    viewModel.headerModel?.let {
      headerComponent = OnboardingHeaderComponent(it).apply {
        withTopMarginRes(R.dimen.pixel_56dp)

        addHeaderComponent(this)
      }
    }

    // This runs before the onboarding footer is added, so the subclass's footer components come
    // first.
    onSetupFooterComponents()

    viewModel.footerModel?.let {
      addFooterComponent(OnboardingFooterComponent(it))
    }

    onSetupMargins()
  }

  open fun onSetupMargins() {
    withBodyMarginsRes(
      R.dimen.pixel_16dp,
      R.dimen.pixel_16dp,
      R.dimen.pixel_0dp,
      R.dimen.pixel_16dp
    )
  }

  fun getStrategy(): BaseStrategy =
    Onboarding.navigator.currentStrategy

  /**
   * Gives the same value as getStrategy. The JvmName stops this getter from clashing with
   * getStrategy() on the JVM.
   */
  @get:JvmName("strategyValue")
  val strategy: BaseStrategy get() = Onboarding.navigator.currentStrategy

  val navigator get() = Onboarding.navigator

  /** Onboarding happens outside any network's spaces. */
  override val primarySpaceContext: OwnableSpace get() = Network.EMPTY

  abstract fun onSetupViewModel(): VM
}
