/*
 * Builds a card carousel from a single discovery group by wrapping a recycler component around a
 * DiscoveryAdapter. The adapter is created with the composite and forwards touch-interception
 * changes to the model's handler. onSetupComponents must run before onPopulateView, because it
 * creates the recycler view, gives the recycler model the adapter and a vertical layout manager,
 * and turns off swipe-to-refresh. onPopulateView then hands the group and context to the adapter
 * and sizes the recycler from the group's first item.
 */
package com.syrino.android.features.carousel.components

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class DiscoveryCardCarouselComposite(model: DiscoveryCardCarouselModel) :
    BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselModel>(model) {

  val recyclerComponent = RecyclerComponent(RecyclerModel())
  /**
   * The listener reads this.model when a touch change fires, so it always signals the composite's
   * current model.
   */
  val adapter = DiscoveryAdapter().also { adapter ->
    // Forward the adapter's touch state to whoever listens on the model
    adapter.setOnTouchChangeListener { enable ->
      this.model.signalOnInterceptTouch(enable)
    }
  }

  override fun onSetupComponents() {
    recyclerComponent.apply {
      createView(this@DiscoveryCardCarouselComposite.inflater)
      model.apply {
        adapter = this@DiscoveryCardCarouselComposite.adapter
        // Building the layout manager needs the composite's rootView context, so the root view
        // must already exist when setup runs.
        layoutManager = LinearLayoutManager(
            this@DiscoveryCardCarouselComposite.rootView.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Inside model.apply, model is the recycler's RecyclerModel, not the carousel model.
        isSwipeToRefreshEnabled = false
      }
      applySunkEdges()

      addComponent(recyclerComponent)
    }
  }

  override fun onPopulateView() {
    adapter.apply {
      setLoading(false)
      updateFragmentAndSpace(FragmentNavigator.currentFragment, model.spaceContext)
      // The adapter always receives a one-element list, so the whole group is shown as one entry.
      resultList = listOf(model.searchResultData)
    }
    recyclerComponent.apply {
      // Inside recyclerComponent.apply, a bare model would be the recycler's own, so the carousel
      // model is reached through the qualified this; its minimum height is set before rendering.
      model.minimumHeight = this@DiscoveryCardCarouselComposite.model.minimumHeightFromSearchResultDataType
      renderAndPopulate()
    }
  }

  override fun onRenderLayout() {
  }

}
