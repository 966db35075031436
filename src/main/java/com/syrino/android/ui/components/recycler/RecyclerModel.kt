/*
 * Holds the configuration and callbacks for a scrolling list component: its adapter, layout
 * manager, item decoration, empty-state view, edge fading, swipe-to-refresh switch and height.
 * Assigning the adapter, item decorator or empty-state component raises a matching dirty flag. The
 * flag stays set until the matching markXClean method is called, so a consumer can tell which
 * parts changed since it last applied them. Scroll and refresh events arrive through the signal
 * methods and are passed to the registered listeners. The notify methods forward data changes to
 * the current adapter.
 */
package com.syrino.android.ui.components.recycler

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.ui.fragments.BaseAboutFragment
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.component.HeightAdjustableModel
import app.layout.setHeightMatchParent
import app.layout.setHeightWrapContent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class RecyclerModel : BaseComponentModel<RecyclerModel>(), HeightAdjustableModel {

    private var onRefreshListener: MNConsumer<RecyclerModel>? = null
    private var onScrollListener: MNTriConsumer<RecyclerModel, Int, Int>? = null
    private var onScrollFromTopListener: MNBiConsumer<RecyclerModel, Int>? = null
    var onStartScroll: MNConsumer<Int>? = null
    var onStopScroll: MNAction? = null

    /**
     * Set to true on every assignment to adapter, including the same instance or null, and cleared
     * only by markAdapterClean.
     */
    var adapterDirty: Boolean = false
        private set
    var adapter: Adapter<out ViewHolder>? = null
        set(value) {
            adapterDirty = true
            field = value
        }
    var layoutManager: LayoutManager? = null

    /**
     * Follows the same rule as adapterDirty: any assignment to itemDecorator sets it, and only
     * markItemDecoratorClean clears it.
     */
    var itemDecoratorDirty: Boolean = false
        private set
    var itemDecorator: ItemDecoration? = null
        set(value) {
            itemDecoratorDirty = true
            field = value
        }

    /**
     * Both setters get their own JVM names so that neither clashes with the
     * setSwipeToRefreshEnabled function below; both properties read and write the same backing
     * value.
     */
    @set:JvmName("assignIsSwipeToRefreshEnabled")
    var isSwipeToRefreshEnabled: Boolean = true
    @set:JvmName("assignSwipeToRefreshEnabled")
    var swipeToRefreshEnabled: Boolean
        get() = isSwipeToRefreshEnabled
        set(value) { isSwipeToRefreshEnabled = value }
    fun setSwipeToRefreshEnabled(enabled: Boolean) { isSwipeToRefreshEnabled = enabled }

    /** Shows the posts as a horizontal card carousel of the fragment's space. */
    fun addPosts(fragment: BaseAboutFragment<*>, posts: ListData<SearchResultData>): RecyclerModel = apply {
        // The adapter is built for the space whose id the fragment holds, then given the fragment,
        // an empty placeholder and the post items.
        val cards = DiscoveryCardAdapter(OwnableSpace.get(fragment.space.id))
        cards.updateFragment(fragment)
        cards.updateModels(DiscoveryEmpty(), posts.items)
        cards.setSideMarginsRes(R.dimen.pixel_20dp)
        // Fixes the list height to one card, replacing the default wrap-content height.
        height = MNDimen.fromDimensionRes(R.dimen.discovery_card_size)
        // Goes through the adapter setter, so adapterDirty becomes true.
        adapter = cards
        layoutManager = LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
        markDirty()
    }
    var enableNestedScrolling: Boolean = false
    var automaticEmptyStateToggle: Boolean = true

    // 0 = top, 1 = center, 2 = bottom of the parent
    var emptyStateAlignment: Int = 1
    /**
     * Starts true so the default empty ContainerComponent counts as not yet applied;
     * markEmptyStateClean clears it.
     */
    var emptyStateDirty: Boolean = true
    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
        set(value) {
            emptyStateDirty = true
            field = value
        }
    val emptyStateText: MNString = MNString.EMPTY

    /**
     * used for [signalOnScrollFromTop] to calculate an optional trigger point.
     * If set to zero it will be omitted from signaling.
     */
    var topScrollTriggerLimit: Int = 0

    /**
     * if true the [signalOnScrollFromTop] will use the limit as percentage
     * rather than raw pixel values.
     */
    var topScrollTriggerAsPercent: Boolean = true

    var overScrollMode : Int = 0
    var fadingEdgeStyle : Int = 0
    @DimenRes
    var fadingEdgeLength : Int = R.dimen.pixel_0dp
    var isBottomEdgeEnabled : Boolean = true
    var isLeftEdgeEnabled : Boolean = true
    var isRightEdgeEnabled : Boolean = true
    var isTopEdgeEnabled : Boolean = true

    /**
     * Defaults to wrap-content; addPosts replaces it with a fixed card height.
     */
    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    override fun setMatchParentHeight() = setHeightMatchParent()

    override fun setWrapContentHeight() = setHeightWrapContent()

    //region ACCESSORS

    fun setOnRefreshListener(listener: MNConsumer<RecyclerModel>?) {
        onRefreshListener = listener
    }

    /** Tells the refresh listener that a refresh was asked for (pull to refresh). */
    fun refresh() {
        // Goes through MNCallback.safeInvoke, whereas signalOnRefresh below calls the listener
        // directly; both pass this model.
        MNCallback.safeInvoke(onRefreshListener, this)
    }

    fun setOnScrollListener(listener: MNTriConsumer<RecyclerModel, Int, Int>) {
        onScrollListener = listener
    }

    fun setOnScrollFromTopListener(listener: MNBiConsumer<RecyclerModel, Int>?) {
        onScrollFromTopListener = listener
    }

    fun signalOnRefresh() {
        onRefreshListener?.accept(this)
    }

    fun signalOnScroll(dx: Int, dy: Int) {
        onScrollListener?.accept(this, dx, dy)
    }

    fun signalOnScrollFromTop(scrolledY: Int) {
        // Nothing is sent while the limit is zero or negative. Example: with a limit of 200 in
        // percent mode, a scrolledY of 50 gives 50 * 100 / 200 = 25, and integer division drops
        // any remainder. Without percent mode the raw pixel value is sent and the limit only acts
        // as the on switch.
        if (topScrollTriggerLimit > 0) {
            onScrollFromTopListener?.accept(this, if (topScrollTriggerAsPercent) {
                scrolledY * 100 / topScrollTriggerLimit
            } else {
                scrolledY
            })
        }
    }

    /**
     * The two component adapters report emptiness from their source through isSourceEmpty, and any
     * other adapter counts as empty when itemCount is 0. With no adapter the null-safe comparison
     * yields false, so a missing adapter is not treated as empty.
     */
    fun isAdapterEmpty() = when (adapter) {
        is LegacyComponentAdapter<*> -> (adapter as LegacyComponentAdapter<*>).isSourceEmpty
        is ComponentAdapter<*> -> (adapter as ComponentAdapter<*>).isSourceEmpty
        else -> adapter?.itemCount == 0
    }

    /**
     * Returns the model for chaining, unlike the MNString overload.
     */
    fun setEmptyStateText(@StringRes resId: Int): RecyclerModel {
        setEmptyStateText(MNString.fromStringRes(resId))
        return this
    }

    fun setEmptyStateText(emptyStateText: MNString) {
        // Replaces the empty-state component with a new grey, rounded, full-width container
        // holding centered text; assigning it through the setter sets emptyStateDirty.
        emptyStateComponent = ContainerComponent(ContainerModel().apply {
            backgroundColor = MNColor.grey_2
            setCornerRadius(R.dimen.pixel_8dp)
        }).apply {
            setStyle(30)
            setAsFullWidth()
            withMarginsRes(
                R.dimen.pixel_16dp,
                R.dimen.pixel_16dp,
                R.dimen.pixel_46dp,
                R.dimen.pixel_46dp
            )
            addChild(
                TextComponent(TextModel().setText(emptyStateText))
                    .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
                    .withMarginsRes(
                        R.dimen.pixel_32dp,
                        R.dimen.pixel_32dp,
                        R.dimen.pixel_24dp,
                        R.dimen.pixel_24dp
                    )
                    .setStyle(3145728)
            )
        }
    }

    fun alignEmptyStateComponentToParentTop() {
        emptyStateAlignment = VerticalAlignmentStyle.TOP
    }

    fun alignEmptyStateComponentToParentCenter() {
        emptyStateAlignment = VerticalAlignmentStyle.CENTER
    }

    fun alignEmptyStateComponentToParentBottom() {
        emptyStateAlignment = VerticalAlignmentStyle.BOTTOM
    }

    /**
     * Always reports false; this model keeps no refreshing state.
     */
    fun isRefreshing() = false

    //endregion

    fun markAdapterClean() {
        adapterDirty = false
    }

    fun markItemDecoratorClean() {
        itemDecoratorDirty = false
    }

    fun markEmptyStateClean() {
        emptyStateDirty = false
    }
    //region ADAPTER SIGNALS

    fun notifyDataSetChanged() {
        // Each notify method here does nothing when no adapter is set.
        adapter?.notifyDataSetChanged()
    }

    fun notifyItemChanged(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    fun notifyItemRangeInserted(positionStart: Int, count: Int) {
        adapter?.notifyItemRangeInserted(positionStart, count)
    }

    fun notifyItemRangeRemoved(positionStart: Int, count: Int) {
        adapter?.notifyItemRangeRemoved(positionStart, count)
    }

    //endregion
}
