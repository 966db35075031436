/*
 * Turns a pageable, indexed source into RecyclerView rows: an optional leading row (the backward
 * loader or the header), then the data rows, then an optional trailing row (the forward loader or
 * the footer). The view type of a data row is the index of the first registered binder that
 * accepts the item, and the special rows use negative constants. Binding a loader row starts
 * fetchPrevious or fetchNext, guarded by the fetching flags; when the fetch finishes, either the
 * post-fetch handler or the adapter itself refreshes the list. forceRefresh shares those flags, so
 * a refresh and page loads never run at the same time.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.result.a_2
import androidx.appcompat.widget.z_2
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import timber.log.Timber

/**
 * This class is no longer in use. Please use ComponentAdapter
 */
@Deprecated("This class is no longer in use. Please use ComponentAdapter")
class LegacyComponentAdapter<T>(
        private val handler: SubscriptionHandler,
        private var source: LegacyIndexablePageableModel<T>,
        private val spinner: RecyclerView.ViewHolder
) : RecyclerView.Adapter<ViewHolder>(), ObservableCallback {

    /**
     * Set while a fetch started from a loader row is in flight, so that rebinding the same row
     * does not start a second fetch; the fetch callbacks and clearLoadingFlags reset it.
     */
    var isFetchingPrevious = false
    var isFetchingNext = false
    /**
     * After a loader fetch succeeds this gets the result. Only an answer of true stops the adapter
     * from refreshing itself, so a null handler leaves the refresh to the adapter.
     */
    var postFetchSuccessHandler: a_2? = null
    var postFetchErrorHandler: MNConsumer<CommandError>? = null
    /**
     * Applied to the header and footer root views on every bind, when set.
     */
    var injectedLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * While true, loader rows are hidden and start no fetch; forceRefresh sets it and its
     * callbacks clear it.
     */
    var isForceRefreshing = false
    /**
     * View types are indexes into this group, so binders must be registered before rows are
     * created and must not be reordered while rows are on screen.
     */
    val componentBinders: ComponentBinderGroup<T> = ComponentBinderGroup()
    var header = ContainerComponent(ContainerModel())
    var footer = ContainerComponent(ContainerModel())

    /**
     * The negative values cannot clash with binder indexes, which start at 0.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewTypes {
        companion object {
            const val INVALID = -999
            const val HEADER = -10
            const val LOADER_BACKWARD = -20
            const val LOADER_FORWARD = -30
            const val FOOTER = -40
        }
    }

    // Load strategy 1 pages backward only, 2 forward only, 3 both ways
    val canPaginateBackward: Boolean
        get() = source.loadStrategy.isEqualAny(1, 3)

    val canPaginateForward: Boolean
        get() = source.loadStrategy.isEqualAny(2, 3)

    /**
     * True when position 0 is not a data row. getItemViewType gives the backward loader priority
     * over the header, so only one leading row is shown even when both apply.
     */
    val hasFirstNonDataItem: Boolean
        get() = hasHeader || (canPaginateBackward && source.hasPrevious)

    /**
     * True when the last position is not a data row; the forward loader takes that slot ahead of
     * the footer.
     */
    val hasLastNonDataItem: Boolean
        get() = hasFooter || (canPaginateForward && source.hasNext)

    /**
     * Only swaps the reference; the caller must notify the change itself.
     */
    fun updateSource(source: LegacyIndexablePageableModel<T>): LegacyComponentAdapter<T> {
        this.source = source
        return this
    }

    /**
     * For example, 10 items with a header and more forward pages to load gives 10 + 1 + 1 = 12
     * rows.
     */
    override fun getItemCount(): Int {
        // Adding a loader item if:
        // 1- it can load content in given direction,
        // 2- we still have more data in that direction to fetch
        var initialItemCount: Int = dataItemCount
        if (hasFirstNonDataItem) {
            ++initialItemCount
        }

        if (hasLastNonDataItem) {
            ++initialItemCount
        }

        return initialItemCount
    }

    /**
     * Maps an adapter position to a source index; with a leading row, position 1 maps to index 0.
     */
    fun getDataIndex(position: Int): Int = if (hasFirstNonDataItem) position - 1 else position

    /**
     * With 10 items this gives 10 if there is a leading row and 9 if not; an empty source with no
     * leading row gives -1.
     */
    fun getLastDataPosition(): Int = if (hasFirstNonDataItem) dataItemCount else dataItemCount - 1

    fun getAdapterIndex(index: Int): Int = if (hasFirstNonDataItem) index + 1 else index

    /**
     * The argument is an adapter position, not a source index.
     */
    fun getDebugStringForIndex(index: Int): String {
        return componentBinders.getDebugStringForData(source.getItem(getDataIndex(index)))
    }

    /**
     * With a leading row and 3 items, positions 1 to 3 are data rows and position 0 is not.
     */
    fun isDataItem(position: Int): Boolean {
        return position >= (if (hasFirstNonDataItem) 1 else 0) && position <= getLastDataPosition()
    }

    /**
     * The order of the checks sets priority: at the top the loader wins over the header, and at
     * the bottom the loader wins over the footer. A data row gets the index of its binder, or
     * INVALID when no binder accepts the item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && canPaginateBackward && source.hasPrevious) {
            ViewTypes.LOADER_BACKWARD
        } else if (position == 0 && hasHeader) {
            ViewTypes.HEADER
        } else if (position <= getLastDataPosition()) {
            val index: Int = componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
            if (index != -1) index else ViewTypes.INVALID
        } else if (canPaginateForward && source.hasNext) {
            ViewTypes.LOADER_FORWARD
        } else if (hasFooter) {
            ViewTypes.FOOTER
        } else {
            val index: Int = componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
            if (index != -1) index else ViewTypes.INVALID
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val viewType = getItemViewType(position)) {
            ViewTypes.INVALID -> {
                // Rows of type INVALID are created as UnimplementedComponent in
                // onCreateViewHolder, which makes these casts hold.
                val vh = holder as ComponentViewHolder<*>
                val component = vh.component as UnimplementedComponent
                component.model.apply {
                    message = MNString.fromString("No Binder Found!")
                    allowDismiss = false
                    onDismissClicked = MNAction { notifyItemChanged(holder.bindingAdapterPosition) }
                }
                component.renderAndPopulate()
            }
            ViewTypes.FOOTER, ViewTypes.HEADER -> {
                val vh = holder as ComponentViewHolder<*>
                val component = vh.component as ContainerComponent
                component.renderAndPopulate()
                // Applied after rendering, so the injected params replace any params the render
                // set.
                injectedLayoutParams?.let {
                    component.rootView.layoutParams = it
                }
            }
            ViewTypes.LOADER_BACKWARD -> {
                holder.itemView.visible(!isForceRefreshing)
                // The flag check keeps repeated binds of the loader from issuing overlapping
                // fetches, and no page fetch starts during a force refresh.
                if (!isFetchingPrevious && !isForceRefreshing) {
                    isFetchingPrevious = true
                    // On success the flag is reset and the whole list is redrawn, unless the
                    // post-fetch handler answers true. On error the flag is reset and the error
                    // goes to postFetchErrorHandler.
                    source.fetchPrevious(handler,
                            { isFetchingPrevious = false; if (postFetchSuccessHandler?.accept_2(it) != true) notifyDataSetChanged() },
                            { isFetchingPrevious = false; postFetchErrorHandler?.accept(it) })
                }
            }
            ViewTypes.LOADER_FORWARD -> {
                holder.itemView.visible(!isForceRefreshing)
                if (!isFetchingNext && !isForceRefreshing) {
                    isFetchingNext = true
                    // The refresh is posted, as a source may answer inside this bind (a blank search term does).
                    source.fetchNext(handler,
                            { isFetchingNext = false; if (postFetchSuccessHandler?.accept_2(it) != true) Handler(Looper.getMainLooper()).post(z_2(this, 4)) },
                            { isFetchingNext = false; postFetchErrorHandler?.accept(it) })
                }
            }
            else -> {
                val item: T = source.getItem(getDataIndex(position))
                // All negative types are handled above, so viewType here is a binder index.
                val binder = componentBinders[viewType]
                val component = (holder as ComponentViewHolder<*>).component
                binder.populateComponent(component, item)
                component.renderAndPopulate()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when(viewType) {
            ViewTypes.INVALID -> {
                val component = UnimplementedComponent(UnimplementedModel())
                component.createView(parent.inflater, parent)
                component.wrapInVH()
            }
            ViewTypes.HEADER -> {
                // The header and footer are single component instances, so creating a holder
                // builds a new view for that same component.
                header.createView(parent.inflater, parent)
                header.wrapInVH()
            }
            ViewTypes.FOOTER -> {
                footer.createView(parent.inflater, parent)
                footer.wrapInVH()
            }
            // The spinner holder passed to the constructor is returned as is.
            ViewTypes.LOADER_FORWARD -> spinner
            ViewTypes.LOADER_BACKWARD -> {
                // The given spinner holder serves one loader; when both directions page, both
                // loaders can show at once, so the backward one gets a holder of its own.
                if (canPaginateForward) LoadingViewHolder(parent.context).setSpinnerColor(1).setSpinnerSize(32) else spinner
            }
            else -> {
                // Each new holder gets a fresh component from its binder.
                componentBinders[viewType].createComponent().apply { createView(parent.inflater, parent) }.wrapInVH()
            }
        }
    }

    /**
     * The binder's view type is the count before it is added.
     */
    fun registerComponentBinder(binder: ComponentBinder<T>) {
        Timber.d("Registering Component Binder \"$binder\" as Type ID ${componentBinders.count}")
        componentBinders.register(binder)
    }

    fun clearComponentBinders() {
        Timber.d("Unregistering ${componentBinders.count} Component Binders...")
        componentBinders.clear()
    }

    /**
     * Resets every guard, so loader rows can start fetches again.
     */
    fun clearLoadingFlags() {
        isForceRefreshing = false
        isFetchingPrevious = false
        isFetchingNext = false
    }

    fun setPostFetchEventHandlers(successHandler: MNConsumer<Int>, errorHandler: MNConsumer<CommandError>) {
        // The plain success handler is wrapped to always answer false, leaving the item notifications to the adapter.
        setConditionalPostFetchEventHandlers(MNResponder<Boolean, Int> { count ->
            successHandler.accept(count)
            false
        }, errorHandler)
    }

    /**
     * Replaces any handlers set earlier. On each fetch, the success responder decides whether the
     * adapter refreshes itself.
     */
    fun setConditionalPostFetchEventHandlers(successHandler: MNResponder<Boolean, Int>, errorHandler: MNConsumer<CommandError>) {
        postFetchSuccessHandler = a_2(successHandler)
        postFetchErrorHandler = errorHandler
    }

    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // When a fetch is already running the refresh is skipped, but onSuccess still runs, so
        // callers always get a callback.
        if (isForceRefreshing || isFetchingNext || isFetchingPrevious) {
            Timber.d(StringBuilder().append("Skipped refresh because we already in the middle of a fetch.")
                    .append("isForceRefreshing: ").append(isForceRefreshing).append(", isFetchingNext: ")
                    .append(" ").append(isFetchingNext).append(", isFetchingPrevious: ")
                    .append(isFetchingPrevious).toString())
            onSuccess.run()
            return
        }

        isForceRefreshing = true
        // Strategy 1 pages backward only, so the refresh goes backward; every other strategy
        // refreshes through fetchNext.
        if (source.loadStrategy == 1) {
            isFetchingPrevious = true
            source.fetchPrevious(handler,
                    {
                        // Both callbacks clear all the flags, including isForceRefreshing, which
                        // lets the loader rows show and fetch again.
                        clearLoadingFlags()
                        notifyDataSetChanged()
                        onSuccess.run()
                    },
                    {
                        clearLoadingFlags()
                        onError.accept(it)
                    })
        } else {
            isFetchingNext = true
            source.fetchNext(handler,
                    {
                        clearLoadingFlags()
                        notifyDataSetChanged()
                        onSuccess.run()
                    },
                    {
                        clearLoadingFlags()
                        onError.accept(it)
                    })
        }
    }

    val dataItemCount: Int get() = source.count

    val isSourceEmpty: Boolean get() = source.isSourceEmpty

    /**
     * A header or footer row exists only while its container has children, so changing the
     * children changes the item count and needs a notify.
     */
    val hasHeader: Boolean get() = header.hasChildren()
    val hasFooter: Boolean get() = footer.hasChildren()

    fun toggleFooterVisibility(visible: Boolean) {
        footer.model.toggleGone(!visible)
    }

    /**
     * Any property change on the observed object redraws the whole list.
     */
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Builds the default spinner holder with spinner color 1 and size 32. The context defaults
         * to the handler's view context, and layoutParams apply only to the spinner's item view.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> create(handler: SubscriptionHandler,
                       source: LegacyIndexablePageableModel<T>,
                       context: Context = handler.viewContext,
                       layoutParams: ViewGroup.LayoutParams? = null): LegacyComponentAdapter<T> {
            return create(handler, source, LoadingViewHolder(context).apply {
                setSpinnerColor(1)
                setSpinnerSize(32)
            }.apply { layoutParams?.let { itemView.layoutParams = it } })
        }

        @JvmStatic
        fun <T> create(
                handler: SubscriptionHandler,
                source: LegacyIndexablePageableModel<T>,
                spinnerView: RecyclerView.ViewHolder
        ) : LegacyComponentAdapter<T>  {
            // The spinner holder is used for the forward loader, and also for the backward loader
            // when the source does not page forward.
            return LegacyComponentAdapter(handler, source, spinnerView)
        }
    }
}
