package com.syrino.android.features.feed.shared

import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks3.BiConsumerDispatch
import app.consumers3.CommandSuccessConsumer
import app.feed.actions2.ScrollOrResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyDynamicIndexablePageableModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

/**
 * A feed as a pull-to-refresh list: the model's header, one card per feed item bound by
 * FeedBinder, the model's footer, and the empty state when nothing is there. It hears the feed
 * instance's added, refreshed and removed cards, and reloads the instance when it turns stale.
 */
class FeedComposite(model: FeedModel) : BaseCompositeComponent<FeedComposite, FeedModel>(model),
  LegacyDynamicIndexablePageableModel.ChangeListener<FeedCard>
{
  val recyclerComponent = RecyclerComponent(RecyclerModel())
  val recyclerContainer: RecyclerComponent get() = recyclerComponent

  lateinit var componentAdapter: LegacyComponentAdapter<FeedCard>
    private set

  private lateinit var layoutManager: LinearLayoutManager

  val isRefreshing: Boolean get() = recyclerComponent.isRecyclerRefreshing

  override fun onSetupComponents()
  {
    layoutManager = LinearLayoutManager(viewContext)
    recyclerComponent.model.apply {
      this.layoutManager = this@FeedComposite.layoutManager
      isSwipeToRefreshEnabled = true
      setOnRefreshListener(MNConsumer { this@FeedComposite.refresh() })
      setOnScrollFromTopListener(BiConsumerDispatch(this@FeedComposite, 1) as com.syrino.android.app.callbacks.MNBiConsumer<RecyclerModel, Int>)
      setOnScrollListener(ScrollOrResultConsumer(model.feedHost, 0) as com.syrino.android.app.callbacks.MNTriConsumer<RecyclerModel, Int, Int>)
    }
    addComponent(recyclerComponent)
  }

  override fun onPopulateView()
  {
    componentAdapter = LegacyComponentAdapter.create(this, model.feedInstance, viewContext)
    model.feedInstance.attachDynamicChangeListener(this)
    FeedBinder.registerAllBinders(model.feedHost, componentAdapter.componentBinders)
    componentAdapter.header = model.feedHeader
    componentAdapter.footer = model.feedFooter

    recyclerComponent.model.apply {
      emptyStateComponent = model.emptyStateComponent
      emptyStateAlignment = model.emptyStateAlignment
      adapter = componentAdapter
    }
  }

  override fun onRenderLayout() {}

  /** Redraws the list after the header's content changed. */
  fun notifyHeaderUpdated()
  {
    if (!this::componentAdapter.isInitialized) return
    componentAdapter.notifyDataSetChanged()
  }

  /** Lets the host refresh its branding, then reloads the cards from the first page. */
  fun refresh()
  {
    if (!this::componentAdapter.isInitialized) return
    model.signalHardRefresh(com.syrino.android.app.callbacks.MNAction { reload() })
  }

  /**
   * Empties the feed instance and fetches it again from its first page, under the refresh spinner. A list that is
   * off screen fetches nothing now: its answer would be dropped, and the list's loader row fetches the first page
   * once it shows again.
   */
  private fun reload()
  {
    model.feedInstance.clear()
    componentAdapter.notifyDataSetChanged()
    if (isViewAvailable()) CommandSuccessConsumer(recyclerComponent, this, 7).accept(Unit)
  }

  override fun onItemAdded(item: FeedCard, index: Int) = componentAdapter.notifyItemInserted(componentAdapter.getAdapterIndex(index))

  override fun onItemRemoved(index: Int) = componentAdapter.notifyItemRemoved(componentAdapter.getAdapterIndex(index))

  override fun onItemRefresh(index: Int) = componentAdapter.notifyItemChanged(componentAdapter.getAdapterIndex(index))

  override fun onCollectionStale() = reload()

  /** Hands the model's empty state view and alignment to the list again and redraws it. */
  fun refreshEmptyState()
  {
    recyclerComponent.model.apply {
      emptyStateComponent = model.emptyStateComponent
      emptyStateAlignment = model.emptyStateAlignment
    }
    if (hasRootView()) recyclerComponent.renderAndPopulate()
  }

  fun scrollToTop(smoothScroll: Boolean = false)
  {
    if (!this::layoutManager.isInitialized) return
    if (smoothScroll) recyclerComponent.recycler.smoothScrollToPosition(0) else layoutManager.scrollToPosition(0)
  }

  fun canScrollVertically(direction: Int): Boolean =
    hasRootView() && recyclerComponent.recycler.canScrollVertically(direction)

  fun toggleScrollIntercept(enable: Boolean) = recyclerComponent.toggleTouchIntercept(enable)

  /** The feed left the screen: a pending refresh indicator is put away. */
  fun notifyFeedStopped()
  {
    if (hasRootView()) recyclerComponent.toggleRecyclerRefreshing(false)
  }

  /** Binds the cards on screen again so they show their latest data. */
  fun rerenderVisibleCards()
  {
    if (!this::componentAdapter.isInitialized || !this::layoutManager.isInitialized) return
    val first = layoutManager.findFirstVisibleItemPosition()
    val last = layoutManager.findLastVisibleItemPosition()
    if (first >= 0 && last >= first) componentAdapter.notifyItemRangeChanged(first, last - first + 1)
  }
}
