package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.searchnetwork.NetworkSearchFragmentModel
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * Network search during multi-tenant onboarding: a search bar over the list of matching networks.
 */
class NetworkSearchFragment : BaseOnboardingFragment<NetworkSearchFragmentModel>()
{
  override fun onSetupViewModel(): NetworkSearchFragmentModel = NetworkSearchFragmentModel(this)

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    addBodyComponent(SearchBarComponent(viewModel.searchBarViewModel).apply {
      withBottomMarginRes(R.dimen.pixel_16dp)
    })
    addBodyComponent(RecyclerComponent(viewModel.resultsModel))
  }

  override fun canBodyScroll() = false
}
