/*
 * Builds the search screen from a NetworkSearchFragmentModel that is constructed directly with
 * this fragment, not through the strategy. The search bar's new-term listener is a DetailRunnable
 * over the view model and its search bar model. The results list gets a LegacyComponentAdapter
 * over networksLoader, with one binder that draws every Network as a SearchNetworkResultComponent.
 * The search bar goes in above the list, and the body itself does not scroll.
 */
package com.syrino.android.features.onboarding.screens

import androidx.recyclerview.widget.LinearLayoutManager
import app.activityresult.DispatchingConsumer
import app.feed.actions2.DetailRunnable
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.searchnetwork.NetworkSearchFragmentModel
import com.syrino.android.features.onboarding.screens.searchnetwork.SearchNetworkResultComponent
import com.syrino.android.features.onboarding.screens.searchnetwork.SearchNetworkResultModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Network search during multi-tenant onboarding: a search bar over the list of matching networks.
 */
class NetworkSearchFragment : BaseOnboardingFragment<NetworkSearchFragmentModel>()
{
  override fun onSetupViewModel(): NetworkSearchFragmentModel = NetworkSearchFragmentModel(this)

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    // A term sets the loader's argument, clears it and redraws the list, whose loader row fetches page 1
    viewModel.searchBarViewModel.onNewSearchTermListener = DetailRunnable(viewModel, viewModel.searchBarViewModel, 2)
    viewModel.resultsModel.apply {
      // The adapter, layout manager and empty-state text are all set on resultsModel before the
      // RecyclerComponent is built from it below.
      adapter = LegacyComponentAdapter.create(this@NetworkSearchFragment, viewModel.networksLoader, viewContext).apply {
        registerComponentBinder(object : ComponentBinder<Network> {
          // Accepts every item, so this one binder handles all rows of the list.
          override fun canBind(data: Network) = true

          // Each new row starts with a fresh SearchNetworkResultModel; populateComponent then
          // fills in its result.
          override fun createComponent(): BaseComponent<*, *> = SearchNetworkResultComponent(SearchNetworkResultModel())

          override fun populateComponent(component: BaseComponent<*, *>, data: Network) {
            (component as SearchNetworkResultComponent).apply {
              model.result = data
              // A tap selects the row's network
              listener = { DispatchingConsumer(this, 9).accept(data) }
            }
          }
        })
      }
      layoutManager = LinearLayoutManager(viewContext)
      setEmptyStateText(viewModel.noResultsMessage)
    }
    addBodyComponent(SearchBarComponent(viewModel.searchBarViewModel).apply {
      withBottomMarginRes(R.dimen.pixel_16dp)
    })
    addBodyComponent(RecyclerComponent(viewModel.resultsModel))
  }

  override fun canBodyScroll() = false
}
