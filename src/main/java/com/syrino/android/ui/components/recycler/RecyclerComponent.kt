/*
 * Shows a model-driven list inside a pull-to-refresh layout, with an empty-state overlay that sits
 * above it. onInitializeLayout wires the listeners once. onPopulateView copies decorations, edges,
 * fading, overscroll and nested-scroll settings from the RecyclerModel. onRenderLayout swaps the
 * adapter, layout manager and empty-state view only when the model's dirty flags ask for it, then
 * clears those flags. An adapter data observer checks the empty state after every adapter change
 * and hides or shows the footer to match.
 */
package com.syrino.android.ui.components.recycler

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syrino.android.R
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.recycler.MNRecyclerView

open class RecyclerComponent(
    model: RecyclerModel
) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {

    // Properties
    //region
    override fun getLayoutResource(): Int = R.layout.component_recycler

    /**
     * Built from rootView, so it must not be read before the layout exists; members that can run
     * earlier check isLayoutInitialized first.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentRecyclerBinding.bind(rootView) }

    /**
     * Reports false before the layout is initialized instead of touching the binding.
     */
    val isRecyclerRefreshing: Boolean get() = isLayoutInitialized && binding.swipeRefresh.isRefreshing
    val recycler: MNRecyclerView get() = binding.recyclerView

    // Set to skip the next deferred edge sinking
    private var animateEdges = false

    /**
     * Updated on each ACTION_DOWN by the touch listener in onInitializeLayout, in the list's own
     * coordinates, so callers can read where the current gesture began.
     */
    var touchStartX = 0f
    var touchStartY = 0f

    /**
     * Passing false asks every ancestor, including the refresh layout, to stop intercepting this
     * gesture; passing true lets them intercept again.
     */
    fun toggleTouchIntercept(shouldIntercept: Boolean) {
        recycler.requestDisallowInterceptTouchEvent(!shouldIntercept)
    }

    /**
     * Does nothing before the layout is initialized, so early calls are dropped rather than
     * queued.
     */
    fun toggleRecyclerRefreshing(isRefreshing: Boolean) {
        if (isLayoutInitialized) {
            binding.swipeRefresh.isRefreshing = isRefreshing
        }
    }

    /**
     * Does nothing without an adapter or a layout. It applies the sinking edges at once, then
     * posts a second pass to run after pending layout. That pass is skipped once, and the flag is
     * reset, when animateEdges was set.
     */
    fun applySunkEdges(xAxisOnly: Boolean = false, yAxisOnly: Boolean = false) {
        if (model.adapter != null && isLayoutInitialized) {
            AnimationHelper.sinkingEdges(recycler, xAxisOnly, yAxisOnly)
            recycler.post {
                if (!animateEdges) {
                    AnimationHelper.attachSinkingEdges(recycler, xAxisOnly, yAxisOnly, true)
                } else {
                    animateEdges = false
                }
            }
        }
    }

    //endregion

    // Event handlers
    //region
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()

        // Reset the refresh spinner and restore swipe to refresh from the model
        binding.swipeRefresh.isRefreshing = false
        // Undoes the disabling done on detach, using the model's current setting.
        binding.swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
    }

    override fun onComponentViewDetached() {
        // Ensure that the loading spinner and swipe to refresh are reset
        binding.swipeRefresh.isRefreshing = false
        binding.swipeRefresh.isEnabled = false

        // The parent callback runs after the reset here, while on attach it runs before.
        super.onComponentViewDetached()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInitializeLayout(view: View) {
        binding.apply {
            // A pull calls model.refresh(). The spinner keeps spinning until
            // toggleRecyclerRefreshing(false) runs or the view is attached or detached again.
            swipeRefresh.setOnRefreshListener { model.refresh() }
            // The refresh layout's direct child is the list's wrapper, so the list answers whether it can scroll up;
            // an empty header is a 0 px row 0 that the scroll offset counts as scrolled past, so the list is at its
            // top while row 0 shows from its top edge
            swipeRefresh.setOnChildScrollUpCallback { _, _ ->
                val first = recycler.findViewHolderForAdapterPosition(0)?.itemView
                // Returning true blocks the pull. Example: with a 0 px header and row 0 at top 0
                // and paddingTop 0, canScrollVertically(-1) is true but 0 < 0 is false, so the
                // pull is allowed. If row 0 is not attached, the list is scrolled past it and the
                // pull is blocked. A missing layout manager counts as top 0.
                recycler.canScrollVertically(-1) &&
                    (first == null || (recycler.layoutManager?.getDecoratedTop(first) ?: 0) < recycler.paddingTop)
            }

            // Change animations are turned off at the end of this block, so a changed row rebinds
            // in place without a cross-fade.
            recycler.apply {
                // Clear any custom scroll listeners
                clearOnScrollListeners()

                // Listeners are cleared first so running this again does not stack scroll
                // listeners; this also removes any listeners added elsewhere.
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
                            model.signalOnScroll(dx, dy)
                            // Sends the absolute vertical offset in pixels along with the deltas,
                            // so the model can react to distance from the top, not just direction.
                            model.signalOnScrollFromTop(recycler.computeVerticalScrollOffset())
                        }
                    })
                setOnTouchListener { _, event ->
                    // Remember where the gesture started
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        touchStartX = event.x
                        touchStartY = event.y
                    }
                    // Returning false leaves the event to the list, so this listener only
                    // observes.
                    false
                }
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
        }
    }

    override fun onPopulateView() {
        binding.apply {
            recycler.apply {

                // Rebuilds decorations only when the model marks them dirty. Removing index 0
                // until none remain also drops decorations not supplied by the model.
                if (model.itemDecoratorDirty) {
                    // Prevent the double-adding of item decorators by removing all existing ones first
                    while (itemDecorationCount > 0) {
                        removeItemDecorationAt(0)
                    }
                    // A null decorator leaves the list with no decoration at all.
                    model.itemDecorator?.let { addItemDecoration(it) }
                    model.markItemDecoratorClean()
                }

                // Edge flags are copied from the model on every populate, not just when something
                // changed.
                setBottomEdgeEnabled(model.isBottomEdgeEnabled)
                setLeftEdgeEnabled(model.isLeftEdgeEnabled)
                setRightEdgeEnabled(model.isRightEdgeEnabled)
                setTopEdgeEnabled(model.isTopEdgeEnabled)

                // Setup for any fading edges
                setFadingEdgeLength(resolveDimen(model.fadingEdgeLength))

                // Configure overScroll mode
                overScrollMode = model.overScrollMode

                // Configure nested scrolling
                isNestedScrollingEnabled = model.enableNestedScrolling
            }

            // Re-read here as well so a model change takes effect while the view stays attached.
            swipeRefresh.isEnabled = model.isSwipeToRefreshEnabled
        }

        // Render all view holders
        model.notifyDataSetChanged()
    }

    override fun onRenderLayout() {
        binding.apply {
            recycler.apply {

                // The observer moves from the old adapter to the new one; without the unregister,
                // the old adapter would keep toggling this empty state.
                if (model.adapterDirty) {
                    // Unregister adapter data observer
                    adapter?.unregisterAdapterDataObserver(adapterObserver)

                    // The unregister above must come first, since after this assignment `adapter`
                    // refers to the new one.
                    adapter = model.adapter

                    // Registering fires no callback, so the empty state is only re-checked on the
                    // adapter's next notification.
                    adapter?.registerAdapterDataObserver(adapterObserver)
                    model.markAdapterClean()
                }

                // Setup the fading edge for horizontal/vertical lists
                when (model.fadingEdgeStyle) {
                    // 0 disables both fades, 1 enables vertical and 2 enables horizontal; any
                    // other value leaves the previous settings in place.
                    0 -> {
                        isHorizontalFadingEdgeEnabled = false
                        isVerticalFadingEdgeEnabled = false
                    }
                    1 -> {
                        isHorizontalFadingEdgeEnabled = false
                        isVerticalFadingEdgeEnabled = true
                    }
                    2 -> {
                        isHorizontalFadingEdgeEnabled = true
                        isVerticalFadingEdgeEnabled = false
                    }
                }
                // Assigned on every render; assigning the instance already set is a no-op in
                // RecyclerView.
                layoutManager = model.layoutManager
            }

            // Clear all the views before adding the new one(s)
            if (model.emptyStateDirty) {
                // Only one empty-state view is kept in the container at a time.
                emptyStateContainer.removeAllViews()
                val emptyStateView = model.emptyStateComponent.createView(inflater)
                emptyStateView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The model's alignment style becomes the vertical gravity inside the
                    // container, which is full width and wraps its height.
                    gravity = VerticalAlignmentStyle.mapStyleToGravity(model.emptyStateAlignment)
                }
                // A view made anew (its tab's container came back) takes the empty state from the old one
                (emptyStateView.parent as? android.view.ViewGroup)?.removeView(emptyStateView)
                // addView throws if the view still has a parent, hence the detach just above.
                emptyStateContainer.addView(emptyStateView)

                // Keep the empty state clear of the header and footer once they are rendered
                when (val adapter = model.adapter) {
                    is LegacyComponentAdapter<*> -> {
                        // Once the header renders, the container's top padding becomes its height,
                        // for example 120 px, so the empty state starts below it. A null root view
                        // leaves the padding unchanged. Adapters of other types get no padding.
                        adapter.header.setOnRenderComplete { header ->
                            header.rootView?.let { emptyStateContainer.alterPadding(top = it.height) }
                        }
                        adapter.footer.setOnRenderComplete { footer ->
                            footer.rootView?.let { emptyStateContainer.alterPadding(bottom = it.height) }
                        }
                    }
                    is ComponentAdapter<*> -> {
                        // Same padding handling as above, for the other adapter type.
                        adapter.header.setOnRenderComplete { header ->
                            header.rootView?.let { emptyStateContainer.alterPadding(top = it.height) }
                        }
                        adapter.footer.setOnRenderComplete { footer ->
                            footer.rootView?.let { emptyStateContainer.alterPadding(bottom = it.height) }
                        }
                    }
                }
                // Rendered only after it has been placed in the container.
                model.emptyStateComponent.renderAndPopulate()
                // Cleared so later renders reuse this view instead of rebuilding it.
                model.markEmptyStateClean()
            }
        }
    }

    /**
     * Every kind of change goes through the same check, since any insert, remove or move can make
     * the list empty or non-empty.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            refreshEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            refreshEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            refreshEmptyState()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            refreshEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refreshEmptyState()
        }

        private fun refreshEmptyState() {
            // When automatic toggling is off, every adapter change hides the empty state and shows
            // the footer.
            toggleEmptyState(model.isAdapterEmpty() && model.automaticEmptyStateToggle)
        }
    }
    //endregion

    // Helpers
    //region
    fun applyEmptyStatePaddings() {
        // Applies the same paddings as the render-complete callbacks, using the current heights; a
        // header not yet laid out gives 0.
        val emptyStateContainer = binding.emptyStateContainer
        (model.adapter as? LegacyComponentAdapter<*>)?.let { adapter ->
            adapter.header.rootView?.also {
                emptyStateContainer.alterPadding(top = it.height)
            }
            adapter.footer.rootView?.also {
                emptyStateContainer.alterPadding(bottom = it.height)
            }
        }
        (model.adapter as? ComponentAdapter<*>)?.let { adapter ->
            adapter.header.rootView?.also {
                emptyStateContainer.alterPadding(top = it.height)
            }
            adapter.footer.rootView?.also {
                emptyStateContainer.alterPadding(bottom = it.height)
            }
        }
    }

    /**
     * Only the two known adapter types have their footer toggled; any other adapter just gets the
     * container's visibility.
     */
    private fun toggleEmptyState(show: Boolean) {
        binding.emptyStateContainer.visible(show)

        // The footer is hidden while the empty state is shown
        (model.adapter as? LegacyComponentAdapter<*>)?.toggleFooterVisibility(!show)
        (model.adapter as? ComponentAdapter<*>)?.toggleFooterVisibility(!show)
    }
    //endregion

    companion object
}
