/*
 * Presents an indexed, pageable source as RecyclerView rows, with at most one leading non-data row
 * (header or backward loader), the data rows, and at most one trailing non-data row (footer or
 * forward loader). Each data row's view type is the index of the registered binder that matches
 * its item, and the special rows use negative constants. Binding a loader row starts a fetch in
 * the given coroutine scope, which then reports the fetched count to the notify methods. Fetch
 * flags are shared by loader binds and forceRefresh so that only one fetch is in flight at a time.
 */
package com.syrino.android.ui.components.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.visible
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Positions map as follows: 0 is the leading slot if one exists, then the data rows follow, then
 * the trailing slot. getAdapterIndex and getDataIndex convert between positions and source indices
 * by shifting only for the leading slot.
 */
@Suppress("SameParameterValue")
@SuppressLint("NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
class ComponentAdapter<T>(
    private val scope: CoroutineScope,
    private var source: IndexablePageableModel<T>,
    private val spinner: RecyclerView.ViewHolder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ObservableCallback
{
    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            context: Context,
            layoutParams: ViewGroup.LayoutParams? = null
        ): ComponentAdapter<T>
        {
            val spinnerHolder = LoadingViewHolder(context)
            spinnerHolder.setSpinnerColor(1)
            spinnerHolder.setSpinnerSize(32)

            // Applied to the spinner only when params are given, before the holder is handed to
            // the adapter.
            layoutParams?.let { spinnerHolder.itemView.layoutParams = layoutParams }

            return create(scope, source, spinnerHolder)
        }

        /**
         * The given holder is reused for both backward and forward loader rows, so it serves a
         * single loader slot at a time.
         */
        @JvmStatic
        fun <T> create(
            scope: CoroutineScope,
            source: IndexablePageableModel<T>,
            spinnerView: RecyclerView.ViewHolder
        ): ComponentAdapter<T>
        {
            return ComponentAdapter(scope, source, spinnerView)
        }
    }

    // These values are negative so they never collide with binder indices, which start at zero.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewTypes
    {
        companion object
        {
            const val INVALID = -999
            const val FOOTER = -40
            const val LOADER_FORWARD = -30
            const val LOADER_BACKWARD = -20
            const val HEADER = -10
        }
    }

    // Receives the fetched count, and returning true suppresses the adapter's own insert and
    // change notifications.
    var postFetchSuccessHandler: MNResponder<Boolean, Int>? = null
    var postFetchErrorHandler: MNConsumer<CommandError>? = null
    private var injectedLayoutParams: ViewGroup.LayoutParams? = null
    val componentBinders = ComponentBinderGroup<T>()
    var header = ContainerComponent(ContainerModel())
    var footer = ContainerComponent(ContainerModel())
    // Set while a fetch runs and checked before each loader fetch and before forceRefresh, so a
    // rebind during a fetch does not start a duplicate.
    var isFetchingNext = false
    var isFetchingPrevious = false
    var isForceRefreshing = false

    // A loadStrategy of 1 or 3 enables backward paging, and 2 or 3 enables forward paging.
    val canPaginateBackward: Boolean get() = this.source.loadStrategy.isEqualAny(1, 3)
    val canPaginateForward: Boolean get() = this.source.loadStrategy.isEqualAny(2, 3)
    val dataItemCount: Int get() = this.source.count
    val hasHeader: Boolean get() = this.header.hasChildren()
    val hasFooter: Boolean get() = this.footer.hasChildren()
    val isSourceEmpty: Boolean get() = this.source.isSourceEmpty

    // One leading slot covers both cases, and getItemViewType gives the backward loader precedence
    // over the header.
    val hasFirstNonDataItem: Boolean get()
        = this.hasHeader || this.canPaginateBackward && this.source.hasPrevious
    val hasLastNonDataItem: Boolean get()
        = this.hasFooter || this.canPaginateForward && this.source.hasNext
    // With 5 items and a leading slot, data occupies positions 1..5, so this returns 5; without a
    // leading slot it returns 4.
    private val lastDataIndex: Int get()
        = if (this.hasFirstNonDataItem) this.source.count else this.source.count - 1

    // For example, 5 items with a header and a pending next page gives 5 + 1 + 1 = 7.
    override fun getItemCount(): Int
    {
        val startingCount = this.source.count
        val withHeaderCount = if (this.hasFirstNonDataItem) startingCount + 1 else startingCount
        return if (this.hasLastNonDataItem) withHeaderCount + 1 else withHeaderCount
    }

    fun getAdapterIndex(index: Int): Int
    {
        return if (this.hasFirstNonDataItem) index + 1 else index
    }

    fun getDataIndex(index: Int): Int
    {
        return if (this.hasFirstNonDataItem) index - 1 else index
    }

    fun clearLoadingFlags()
    {
        this.isForceRefreshing = false
        this.isFetchingNext = false
        this.isFetchingPrevious = false
    }

    fun setInjectedLayoutParams(params: ViewGroup.LayoutParams?)
    {
        this.injectedLayoutParams = params
    }

    // Any observed property change rebinds every row, with no finer-grained diffing.
    override fun onPropertyChanged(sender: Observable, propertyId: Int)
    {
        this.notifyDataSetChanged()
    }

    // Checks run in order: leading loader, header, data rows, then trailing loader or footer. With
    // 3 items, a header and more next pages, positions 0..4 map to HEADER, three binder types, and
    // LOADER_FORWARD.
    override fun getItemViewType(position: Int): Int
    {
        return when
        {
            position == 0 && this.canPaginateBackward
                && this.source.hasPrevious -> ViewTypes.LOADER_BACKWARD
            position == 0 && this.hasHeader -> ViewTypes.HEADER
            position <= this.lastDataIndex ->
            {
                val item = this.source.getItem(this.getDataIndex(position))
                // The binder index doubles as the view type, and a missing binder (-1) becomes
                // INVALID, which shows a placeholder component.
                val idx = componentBinders.findBinderIndex(item)
                if (idx > -1) idx else ViewTypes.INVALID
            }
            this.canPaginateForward && this.source.hasNext -> ViewTypes.LOADER_FORWARD
            this.hasFooter -> ViewTypes.FOOTER
            else ->
            {
                val item = this.source.getItem(this.getDataIndex(position))
                val idx = componentBinders.findBinderIndex(item)
                if (idx > -1) idx else ViewTypes.INVALID
            }
        }
    }

    // Wraps a plain consumer so that it always returns false, leaving the default notifications to
    // run after it.
    fun setPostFetchEventHandlers(
        successHandler: MNConsumer<Int>,
        errorHandler: MNConsumer<CommandError>
    )
    {
        val handler = MNResponder<Boolean, Int> { pageCount ->
            successHandler.accept(pageCount)
            false
        }
        setConditionalPostFetchEventHandlers(handler, errorHandler)
    }

    fun setConditionalPostFetchEventHandlers(
        successHandler: MNResponder<Boolean, Int>,
        errorHandler: MNConsumer<CommandError>
    )
    {
        this.postFetchSuccessHandler = successHandler
        this.postFetchErrorHandler = errorHandler
    }

    // A success handler returning true takes over the item notifications itself.
    fun notifyBackwardsItemsAdded(count: Int)
    {
        if (this.postFetchSuccessHandler?.accept(count) == true)
            return

        // New previous items go right after the leading slot, if it remains, and row 0 is
        // refreshed. For example, count 10 with more pages inserts at positions 1..10 and rebinds
        // the loader at 0.
        if (count > 0)
        {
            this.notifyItemRangeInserted(if (this.hasFirstNonDataItem) 1 else 0, count)
            this.notifyItemChanged(0)
        }
        else if (this.hasFirstNonDataItem)
        {
            this.notifyItemChanged(0)
        }
        else
        {
            // No items came back and the leading slot is gone, so the old loader row at 0 is
            // removed.
            this.notifyItemRemoved(0)
        }
    }

    fun notifyForwardItemsAdded(count: Int)
    {
        if (this.postFetchSuccessHandler?.accept(count) == true)
            return

        if (count > 0)
        {
            // lastDataIndex already includes the new items. With 30 items after fetching 20 and a
            // leading slot, lastDataIndex is 30, so positions 11..30 are inserted.
            this.notifyItemRangeInserted(this.lastDataIndex - count + 1, count)
            this.notifyItemChanged(this.itemCount - 1)
        }
        else if (this.hasLastNonDataItem)
        {
            this.notifyItemChanged(this.itemCount - 1)
        }
        else
        {
            // itemCount is read when the posted runnable runs, and with the trailing slot gone it
            // equals that slot's former position, such as 10 for 10 items with no leading slot.
            Handler(Looper.getMainLooper()).post { this.notifyItemRemoved(this.itemCount) }
        }
    }

    fun isDataItem(position: Int): Boolean
    {
        // When the source is empty but a leading slot exists, the range is 1..0, so every position
        // returns false.
        val first = if (this.hasFirstNonDataItem) 1 else 0
        val last = this.lastDataIndex
        return position in first..last
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // The view type is recomputed from the current state rather than taken from the holder.
        when (val viewType = getItemViewType(position))
        {
            ViewTypes.INVALID ->
            {
                // Shows a fixed message for items with no matching binder, and dismissing is
                // turned off, though the action would remove this row.
                val component = (holder as ComponentViewHolder<*>).getComponent() as UnimplementedComponent
                val model = component.model
                model.message = MNString.fromString("No Binder Found!")
                model.allowDismiss = false
                model.onDismissClicked = MNAction { this.notifyItemRemoved(holder.bindingAdapterPosition) }

                component.renderAndPopulate()
            }
            ViewTypes.LOADER_BACKWARD ->
            {
                // Binding the loader row is the paging trigger. The spinner stays hidden during a
                // force refresh, and the flag checks happen inside the coroutine.
                scope.launch {
                    this@ComponentAdapter.spinner.itemView.visible(!this@ComponentAdapter.isForceRefreshing)

                    if (this@ComponentAdapter.isFetchingPrevious || this@ComponentAdapter.isForceRefreshing)
                        return@launch

                    // Set before the fetch, and both callbacks clear it so later loader binds can
                    // fetch again.
                    this@ComponentAdapter.isFetchingPrevious = true
                    this@ComponentAdapter.source.fetchPrevious(
                        MNConsumer<Int> { count ->
                            this@ComponentAdapter.isFetchingPrevious = false
                            this@ComponentAdapter.notifyBackwardsItemsAdded(count)
                        },
                        MNConsumer<CommandError> { error ->
                            this@ComponentAdapter.isFetchingPrevious = false
                            this@ComponentAdapter.postFetchErrorHandler?.accept(error)
                        }
                    )
                }
            }
            ViewTypes.LOADER_FORWARD ->
            {
                scope.launch {
                    // Same guard and flow as the backward loader, but it uses fetchNext,
                    // isFetchingNext and notifyForwardItemsAdded.
                    this@ComponentAdapter.spinner.itemView.visible(!this@ComponentAdapter.isForceRefreshing)

                    if (this@ComponentAdapter.isFetchingNext || this@ComponentAdapter.isForceRefreshing)
                        return@launch

                    this@ComponentAdapter.isFetchingNext = true
                    this@ComponentAdapter.source.fetchNext(
                        MNConsumer<Int> { count ->
                            this@ComponentAdapter.isFetchingNext = false
                            this@ComponentAdapter.notifyForwardItemsAdded(count)
                        },
                        MNConsumer<CommandError> { error ->
                            this@ComponentAdapter.isFetchingNext = false
                            this@ComponentAdapter.postFetchErrorHandler?.accept(error)
                        }
                    )
                }
            }
            ViewTypes.FOOTER ->
            {
                val component = (holder as ComponentViewHolder<*>).getComponent() as ContainerComponent

                component.renderAndPopulate()
                // Injected params replace the root's params after rendering, and the same rule
                // applies to the header.
                this.injectedLayoutParams?.let { component.rootView.layoutParams = it }
            }
            ViewTypes.HEADER ->
            {
                val component = (holder as ComponentViewHolder<*>).getComponent() as ContainerComponent

                component.renderAndPopulate()
                this.injectedLayoutParams?.let { component.rootView.layoutParams = it }
            }
            else ->
            {
                val data = this.source.getItem(this.getDataIndex(position))
                val binder = this.componentBinders.get(viewType)
                val component = (holder as ComponentViewHolder<*>).getComponent()

                binder.populateComponent(component, data)
                component.renderAndPopulate()
            }
        }
    }

    // Both loader types return the one spinner holder. Header and footer wrap the adapter's single
    // container component, and any other type asks its binder for a new component.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder
    {
        return when (viewType)
        {
            ViewTypes.INVALID -> UnimplementedComponent(UnimplementedModel())
                .also { it.createView(parent.inflater, parent) }
                .wrapInVH()
            ViewTypes.LOADER_BACKWARD -> this.spinner
            ViewTypes.LOADER_FORWARD -> this.spinner
            ViewTypes.FOOTER -> this.footer
                .also { it.createView(parent.inflater, parent) }
                .wrapInVH()
            ViewTypes.HEADER -> this.header
                .also { it.createView(parent.inflater, parent) }
                .wrapInVH()
            else -> this.componentBinders.get(viewType)
                .createComponent()
                .also { it.createView(parent.inflater, parent) }
                .wrapInVH()
        }
    }

    // Reloads the source through one fetch. If any fetch is already running, it logs, skips the
    // reload and still calls onSuccess. Strategy 1 refreshes through fetchPrevious, and any other
    // strategy uses fetchNext.
    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        scope.launch {
            if (isForceRefreshing || this@ComponentAdapter.isFetchingNext
                || this@ComponentAdapter.isFetchingPrevious)
            {
                Timber.d(
                    "Skipped refresh because we already in the middle of a fetch." +
                        "isForceRefreshing: $isForceRefreshing, " +
                        "isFetchingNext:  ${this@ComponentAdapter.isFetchingNext}, " +
                        "isFetchingPrevious: ${this@ComponentAdapter.isFetchingPrevious}"
                )

                onSuccess.run()

                return@launch
            }

            // While this is set, loader binds hide the spinner and skip fetching.
            this@ComponentAdapter.isForceRefreshing = true

            if (this@ComponentAdapter.source.loadStrategy == 1)
            {
                this@ComponentAdapter.isFetchingPrevious = true

                val onSuccessConsumer = MNConsumer<Int> {
                    // Success clears all three flags and rebinds every row, because the whole
                    // source may have changed.
                    this@ComponentAdapter.clearLoadingFlags()
                    this@ComponentAdapter.notifyDataSetChanged()
                    onSuccess.run()
                }
                val onErrorConsumer = MNConsumer<CommandError> { error ->
                    this@ComponentAdapter.clearLoadingFlags()
                    onError.accept(error)
                }
                this@ComponentAdapter.source.fetchPrevious(onSuccessConsumer, onErrorConsumer)
            }
            else
            {
                this@ComponentAdapter.isFetchingNext = true

                val onSuccessConsumer = MNConsumer<Int> {
                    this@ComponentAdapter.clearLoadingFlags()
                    this@ComponentAdapter.notifyDataSetChanged()
                    onSuccess.run()
                }
                val onErrorConsumer = MNConsumer<CommandError> { error ->
                    this@ComponentAdapter.clearLoadingFlags()
                    onError.accept(error)
                }
                this@ComponentAdapter.source.fetchNext(onSuccessConsumer, onErrorConsumer)
            }
        }
    }

    // A binder's type ID is the group's count before registering, so the order of registration
    // decides the view type values.
    fun registerComponentBinder(binder: ComponentBinder<T>)
    {
        Timber.d("Registering Component Binder \"${binder}\" as Type ID "
            + "${this.componentBinders.count}")

        this.componentBinders.register(binder)
    }

    // Rows already bound keep their view types, so their binder indices may no longer match until
    // the rows rebind.
    fun clearComponentBinders()
    {
        Timber.d("Unregistering ${this.componentBinders.count} Component Binders...")

        this.componentBinders.clear()
    }

    // Takes an adapter position, not a source index, and converts it before the lookup.
    fun getDebugStringForIndex(index: Int): String
    {
        val data = this.source.getItem(this.getDataIndex(index))
        return this.componentBinders.getDebugStringForData(data)
    }

    // Swaps the source without notifying, so the caller must trigger a rebind, and it returns this
    // for chaining.
    fun updateSource(source: IndexablePageableModel<T>): ComponentAdapter<T>
    {
        this.source = source

        return this
    }

    // Only the footer model's gone state changes here, while hasFooter still depends on the footer
    // having children.
    fun toggleFooterVisibility(visible: Boolean)
    {
        footer.model.toggleGone(!visible)
    }
}
