/*
 * Base for a list page shown as one tab of a parent fragment. It owns a RecyclerComponent backed
 * by a GenericListAdapter, and subclasses supply paging through fetch, canFetchMore and
 * resetPagination, and item views through createListItem and populateListItem. A full reload goes
 * through refreshList, which clears the adapter and passes the first page to onLoadSuccess. Later
 * pages come through loadMore, the InfiniteLoadingProvider entry point. Both paths share the
 * loading flag, which hasMore and refreshList check before starting another fetch.
 * onSetupComponents wires the adapter, layout and refresh listener into the recycler model, so it
 * must run before the list can show anything.
 */
package com.syrino.android.ui.fragments.tabs

import android.content.Intent

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

import app.layout.setHeightMatchParent
import spaces.disabledSpace

import timber.log.Timber

@Deprecated(
    "There are various reasons why this experience was deprecated, ranging from design language not being consistent across platforms to ramming in a button in place of the tabs " +
        "while maintaing the naming of tabs" +
        "and functionality of a page viewer.  In general we are moving away from multiple states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigm" +
        "of mutable state in a single fragment controlled by filters and sorting methods"
)
abstract class LegacyBaseTabbedChildListFragment<T>
    : FullComponentFragment(), InfiniteLoadingProvider<List<T>>, GenericListAdapter.AdapterHandler<T>, DisableSpaceContext
{
    // True while a fetch started by loadMore or refreshList has not yet reported success or
    // failure.
    private var loading: Boolean = false
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    // Created lazily because the adapter takes this fragment as both its provider and its handler.
    private val adapterLazy = lazy { GenericListAdapter(this, this) }
    private val adapter get() = adapterLazy.value

    //region Configuration
    open val emptyText: String = ""
    // Used only when emptyText is empty, because a non-empty emptyText takes precedence in
    // onSetupComponents.
    open val emptyContainer: ContainerComponent = ContainerComponent.create()

    @DimenRes
    open val itemSpacingRes: Int = R.dimen.pixel_1dp
    //endregion Configuration

    //region Infinite Loading Provider
    abstract fun canFetchMore(): Boolean
    abstract fun fetch(onSuccess: MNConsumer<List<T>>, onError: MNConsumer<CommandError>)

    // Returns false while a fetch is in flight, so a second page request cannot start before the
    // current one finishes.
    override fun hasMore(): Boolean = canFetchMore() && !loading

    // Clearing the flag also stops the pull-to-refresh spinner, so every fetch callback goes
    // through here rather than assigning the field.
    fun setLoading(loading: Boolean)
    {
        this.loading = loading
        if (!loading) recyclerComponent.toggleRecyclerRefreshing(false)
    }

    override fun loadMore(onSuccess: MNConsumer<List<T>>, onFailure: MNConsumer<CommandError>)
    {
        // The field is set directly here because setLoading(true) would do nothing beyond this.
        loading = true
        fetch(
            MNConsumer<List<T>> { result ->
                setLoading(false)
                onSuccess.accept(result)
            },
            MNConsumer<CommandError> { error ->
                setLoading(false)
                onFailure.accept(error)
            }
        )
    }

    //endregion InfiniteLoadingProvider

    //region Item Rendering
    abstract fun resetPagination()

    val bodyItemsCount: Int get() = adapter.bodyItemCount
    val itemsCount: Int get() = adapter.itemCount
    // Returns null while a refresh is running, because the adapter was just cleared and is being
    // refilled; it also returns null when there are no items.
    val firstItem: T? get() = if (!recyclerComponent.isRecyclerRefreshing && adapter.items.isNotEmpty()) adapter.items.first() else null
    val lastItem: T? get() = if (!recyclerComponent.isRecyclerRefreshing && adapter.items.isNotEmpty()) adapter.items.last() else null
    abstract fun needsRefresh(): Boolean

    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)
    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    fun notifyItemChanged(item: T)
    {
        val pos = adapter.getItemPosition(item)
        adapter.notifyItemChanged(pos)
    }

    @JvmOverloads
    fun refreshList(force: Boolean = false)
    {
        // Because && binds tighter than ||, this reads as (not needed and not forced) or loading.
        // With force true and loading false the list reloads; while loading it always bails out,
        // even when forced.
        if (!needsRefresh() && !force || loading)
        {
            recyclerComponent.toggleRecyclerRefreshing(false)
            return
        }
        recyclerComponent.toggleRecyclerRefreshing(true)
        // Pagination is reset and the adapter emptied before the fetch, so the first page in
        // onLoadSuccess is appended to an empty list instead of to stale rows.
        resetPagination()
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        setLoading(true)
        fetch(
            MNConsumer<List<T>> { result ->
                setLoading(false)
                onLoadSuccess(result)
            },
            MNConsumer<CommandError> { error ->
                setLoading(false)
                onLoadFailed(error)
            }
        )
    }

    fun removeItem(item: T)
    {
        // The position is read before removal, while the item is still in the list, so the removal
        // animation targets the right row.
        val pos = adapter.getItemPosition(item)
        adapter.items.remove(item)
        adapter.notifyItemRemoved(pos)
    }
    //endregion Item Rendering

    override fun onSetupComponents()
    {
        val baseComponent: BaseComponent<*, *> = recyclerComponent
        val model = baseComponent.model as RecyclerModel
        model.adapter = adapter
        model.layoutManager = LinearLayoutManager(context)
        model.itemDecorator = SpaceDecoration(itemSpacingRes, true)
        model.setHeightMatchParent()
        // A non-empty emptyText replaces the subclass's emptyContainer with a plain text empty
        // state.
        if (emptyText.isNotEmpty())
        {
            model.setEmptyStateText(MNString.fromString(emptyText))
        }
        else
        {
            model.emptyStateComponent = emptyContainer
        }
        model.enableNestedScrolling = true
        // A user pull-to-refresh always forces a reload, bypassing needsRefresh.
        model.setOnRefreshListener { refreshList(true) }
        addBodyComponent(baseComponent)
    }

    override fun onRender()
    {
        // Do Nothing
    }

    // Appends rather than replaces, so callers that want a fresh list must clear the adapter
    // first, as refreshList does.
    override fun onLoadSuccess(result: List<T>)
    {
        adapter.items.addAll(result)
        adapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError)
    {
        DialogUtil.showError(failure)
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        adapter.notifyDataSetChanged()
    }

    // Uses the context of the recycler's root view, so it is valid only after onSetupComponents
    // has attached the component.
    override fun getViewHolder(): RecyclerView.ViewHolder
    {
        val context = recyclerComponent.rootView.context
        return LoadingViewHolder(context)
    }

    override fun onCreateComponent(): BaseComponent<*, *>
    {
        return createListItem()
    }

    override fun onPopulateComponent(
        component: BaseComponent<*, *>,
        item: T
    )
    {
        populateListItem(component, item)
    }

    abstract fun createListItem(): BaseComponent<*, *>
    abstract fun populateListItem(
        component: BaseComponent<*, *>,
        item: T
    )

    override fun show()
    {
        // A child only appears through its parent's pager, so a direct show request is just logged
        // and ignored.
        Timber.w("Attempted to show child fragment outside of list container UI!")
    }

    override val primarySpaceContext: OwnableSpace get() = disabledSpace()
    override val statusBarColor: MNColor get() = MNColor.EMPTY
}
