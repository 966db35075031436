/*
 * Shows a discovery prompt card as a single vertical list by reusing the carousel's discovery
 * adapter. Setup builds the recycler view, attaches the adapter and layout manager, turns off
 * swipe-to-refresh and adds the recycler as a child. Populate then gives the adapter one group
 * made from the card's first prompt and redraws the list, so setup must have run first.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class DiscoveryCardPromptComponent(model: DiscoveryCardPromptModel)
  : BasePromptCardComponent<DiscoveryCardPromptComponent, DiscoveryCardPromptModel, DiscoveryCard>(model) {

  val recyclerComponent = RecyclerComponent(RecyclerModel())
  val discoveryAdapter = DiscoveryAdapter().apply {
    // Touch changes reported by the adapter's items go to this component's onTouched handler.
    setOnTouchChangeListener(this@DiscoveryCardPromptComponent::onTouched)
  }

  override fun onPopulateView() {
    discoveryAdapter.apply {
      loading = false
      updateFragmentAndSpace(FragmentNavigator.getCurrentFragment(), model.cardModel.contextSpace)
      // The list holds exactly one group, built from the card's first prompt, whatever other
      // prompts the set holds.
      resultList = listOf(
        DiscoveryGroupData.createFromPrompt(
          viewContext,
          model.cardModel.firstPrompt
        )
      )
    }
    recyclerComponent.renderAndPopulate()
  }

  override fun onSetupComponents() {
    recyclerComponent.createView(inflater)
    recyclerComponent.model.apply {
      adapter = discoveryAdapter
      layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
      swipeToRefreshEnabled = false
    }
    recyclerComponent.applySunkEdges()
    addComponent(recyclerComponent)
  }

  override fun onRenderLayout() = Unit
}
