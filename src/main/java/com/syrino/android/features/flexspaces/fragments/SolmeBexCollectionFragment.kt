/*
 * Shows one flex-space collection of the current network as a paged list under a title header. The
 * collection is found by the id stored in the fragment arguments. The inner pager loads pages
 * through NetworkPresenter and keeps only flex spaces and galleries. Three component binders turn
 * those results into cards for the shared adapter. While the view is started, event-bus updates
 * patch the title, the empty-state text or single list items in place, and deleting this
 * collection pops back to the network root. Each resume also records the collection as the sticky
 * navigation destination in shared preferences.
 */
package com.syrino.android.features.flexspaces.fragments

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionDeletedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexCollectionUpdatedEvent
import com.syrino.android.features.flexspaces.api.SpaceDeletedEvent
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.flexspaces.decorations.SolmeBexCollectionDecoration
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

@FeedNavigation
@ShowDrawerButton
class SolmeBexCollectionFragment : FullComponentFragment(), CurrentNetworkContext {

    /**
     * Returning false keeps the body from scrolling on its own, and the recycler in the body has
     * nested scrolling turned on.
     */
    override fun canBodyScroll() = false

    // DATA & STATE

    companion object {
        /**
         * Number of results asked for on each page request. It is shared by every instance,
         * because it lives in the companion.
         */
        private var pageSize = 10

        /**
         * Builds the fragment with the collection id stored under "collection_id", the key that
         * the collection property reads back. A new fragment has no arguments, so a fresh Bundle
         * is created and the Long is stored as a Serializable.
         */
        fun createForCollection(solmeBexCollectionId: Long) : SolmeBexCollectionFragment {
            return SolmeBexCollectionFragment().apply {
                arguments = (arguments ?: Bundle()).also { bundle ->
                    mutableMapOf<String, Any>("collection_id" to solmeBexCollectionId).forEach { (key, value) ->
                        bundle.putSerializable(key, value as Serializable)
                    }
                }
            }
        }
    }

    /**
     * Resolved once from the current network's collections; an unknown or missing id falls back to
     * SolmeBexCollection.EMPTY rather than failing.
     */
    override val primarySpaceContext: com.syrino.android.app.models.spaces.api.OwnableSpace get() = Network.current()

    /**
     * Resolved on first access and then kept. An id that matches no collection in the current
     * network gives SolmeBexCollection.EMPTY instead of failing, and so does the -1 default used
     * when the argument is missing.
     */
    val collection by lazy {
        Network.current().solmeBexCollections.find {
            it.id == getArgumentSafe("collection_id", -1L)
        } ?: SolmeBexCollection.EMPTY
    }

    /**
     * Created with the fragment and shared by the adapter, the item decoration and the event
     * handlers, which all read and change its items list.
     */
    private val pager = CollectionPager()

    /**
     * Lazy, because requireContext() only succeeds once the fragment is attached.
     */
    val adapter by lazy { LegacyComponentAdapter.create(this, pager, requireContext()) }

    /**
     * Page-number pager that only moves forward. pageNumber is the next page to request, and
     * hasNextPage tells the base model whether fetchNext should run again.
     */
    inner class CollectionPager : LegacyListIndexablePageableModel<SearchResultData>() {
        private var pageNumber = 1
        private var hasNextPage = true

        /**
         * Resets paging together with the items, so the next fetch starts again from page 1 and is
         * allowed to run.
         */
        override fun clear() {
            super.clear()
            hasNextPage = true
            pageNumber = 1
        }

        /**
         * Requests page pageNumber of this collection's spaces. Success and failure are handed to
         * onPageLoaded and onPageError, which update the paging state.
         */
        override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            NetworkPresenter.getSolmeBexCollectionSpaces(
                this@SolmeBexCollectionFragment, collection.id, pageNumber, pageSize,
                { solmeBexList -> onPageLoaded(onSuccess, solmeBexList) },
                { onPageError(onError, this@SolmeBexCollectionFragment, it) },
            )
        }

        /**
         * Backward paging is off, because hasPrevious is always false. If this is called anyway,
         * it logs and reports zero loaded items.
         */
        override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }

        override val hasNext get() = hasNextPage

        override val hasPrevious get() = false

        override val loadStrategy get() = 2

        /**
         * Adds the filtered page to items and moves paging on. For example, a 10-item page with 3
         * entries that are neither flex spaces nor galleries adds 7 items, calls onSuccess(7),
         * keeps hasNextPage true and moves pageNumber from 1 to 2.
         */
        fun onPageLoaded(onSuccess: MNConsumer<Int>, solmeBexList: ListData<SearchResultData>) {
            // Only flex spaces and galleries are shown in a collection
            val results: List<SearchResultData> = solmeBexList.items.filter {
                (it.isSolmeBex() && it.toSolmeBex() != null) || it.isGallery()
            }

            items.addAll(results)
            // Paging ends only when the server returns an empty page, so a page whose items all
            // fail the filter does not stop loading.
            hasNextPage = solmeBexList.items.isNotEmpty()
            pageNumber++
            onSuccess.accept(results.size)
        }

        /**
         * Stops further paging until clear() is called, shows the error dialog, passes the error
         * on, and then redraws the whole list through the fragment's adapter.
         */
        fun onPageError(onError: MNConsumer<CommandError>, fragment: SolmeBexCollectionFragment, error: CommandError) {
            hasNextPage = false
            DialogUtil.showError(error)
            onError.accept(error)

            fragment.adapter.notifyDataSetChanged()
        }
    }

    // SETUP

    override fun onResume() {
        // Tells the drawer view model which collection is open, then stores this collection,
        // serialized as JSON, as the sticky navigation destination.
        super.onResume()

        navigationDrawerViewModel?.onCollectionResumed(collection.id)
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForCollection(collection)
            )
        )
    }

    private val titleComponent = TitleComponent(TitleModel())

    /**
     * Runs the settings navigation to completion before releasing the debouncer lock. This keeps
     * the settings icon locked against repeat taps until the navigation has run.
     */
    private fun TitleComponent.unlockCollectionSpaces(unlocker: MNAction) = lifecycleScope.launch {
        NavigateToCollectionSettingsAction(this@SolmeBexCollectionFragment, unlocker)()

        unlocker.run()
    }

    val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())

    override fun onSetupComponents() {
        // SET UP HEADER

        addHeaderComponent(
            titleComponent.apply {
                // The settings icon is added only for hosts and moderators. Tapping it goes
                // through a lockable debouncer, whose unlocker is released in
                // unlockCollectionSpaces.
                model.apply {
                    setTitle(collection.name)
                    setPrimaryLeftDefault(this@SolmeBexCollectionFragment)

                    if (User.current().isHostOrModerator()) {
                        setPrimaryRightIcon(
                            R.drawable.settings_24,
                            MNDebouncer().lockableConsumer { _, unlocker ->
                                titleComponent.unlockCollectionSpaces(unlocker)
                            }
                        )
                    }
                }
                attachToFragment(this@SolmeBexCollectionFragment)
            }
        )

        // SET UP ADAPTER

        adapter.registerComponentBinder(object : ComponentBinder<SearchResultData> {
            // Galleries are drawn as discovery card carousels.
            override fun canBind(data: SearchResultData) = data.isGallery()

            override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                (component.model as DiscoveryCardCarouselModel).apply {
                    // Swipe-to-refresh is turned off while the carousel is intercepting a touch,
                    // and turned back on when it stops.
                    onInterceptTouchHandler = com.syrino.android.app.callbacks.MNBiConsumer { _, isIntercepting ->
                        recyclerComponent.model.setSwipeToRefreshEnabled(!isIntercepting)
                    }
                    searchResultData = data.gallery
                    markDirty()
                }
            }

            override fun createComponent(): BaseComponent<*, *> =
                DiscoveryCardCarouselComposite(DiscoveryCardCarouselModel())
        })

        // Binders are registered in this order: galleries, then the shared flex-space binder, then
        // the promo card for flex spaces the user has not joined.
        adapter.registerComponentBinder(SolmeBexComponent.binder())

        adapter.registerComponentBinder(object : ComponentBinder<SearchResultData> {
            override fun createComponent(): BaseComponent<*, *> =
                PromoCardComponent(PromoCardModel().apply {
                    style = 2
                }).withBottomMarginRes(R.dimen.pixel_2dp)
                    .withTopMargin(0)

            // Matches only flex spaces that the current user is not a member of.
            override fun canBind(data: SearchResultData) =
                data.isSolmeBex() && !User.current().isSolmeBexMember(data.solmeBex.id)

            override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                val promoCardComponent = component as PromoCardComponent
                promoCardComponent.model.apply {
                    solmeBex = data.toSolmeBex(false)
                    // A tap opens the space through NavigateToSpaceAction, launched in the
                    // fragment's lifecycle scope.
                    setOnClickHandler { lifecycleScope.launch { NavigateToSpaceAction(this@SolmeBexCollectionFragment, data)() } }
                    markDirty()
                }
            }
        })

        // SET UP BODY

        addBodyComponent(
            recyclerComponent.apply {
                model.apply {
                    setEmptyStateText(this@SolmeBexCollectionFragment.getEmptyStateText())
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = this@SolmeBexCollectionFragment.adapter
                    // The decoration receives both the adapter and the pager, so it can read the
                    // loaded items when drawing.
                    itemDecorator = SolmeBexCollectionDecoration(this@SolmeBexCollectionFragment.adapter, pager)
                    enableNestedScrolling = true
                    setOnRefreshListener(app.callbacks3.EventInstanceCallback(recyclerComponent, this@SolmeBexCollectionFragment, 4) as MNConsumer<RecyclerModel>)
                }
            }
        )

        // LISTEN FOR EVENT UPDATES

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start.
            // It stops for good when the view lifecycle ends, so events that arrive while the view
            // is stopped are not handled here.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.subscribe().collect { event ->
                    when (event) {
                        is SolmeBexCollectionDeletedEvent -> {
                            // Events about other collections are ignored.
                            if (event.collection.id != collection.id) return@collect

                            ToastUtil.showNeutral(R.string.collection_has_been_deleted)
                            // The collection is gone, so the user is told and sent back to the
                            // network root.
                            navigationBus.send(PopToNetworkRoot())
                        }
                        is SolmeBexCollectionUpdatedEvent -> {
                            if (event.collection.id != collection.id) return@collect

                            titleComponent.model.apply {
                                // The name is read from the event's collection, since collection
                                // is lazily cached.
                                setTitle(event.collection.name)
                                markDirty()
                            }

                            recyclerComponent.model.apply {
                                // Recomputed on each update of this collection, from the current
                                // user's role.
                                setEmptyStateText(this@SolmeBexCollectionFragment.getEmptyStateText())
                                markDirty()
                            }
                        }
                        is SpaceUpdatedEvent -> {
                            // Only flex-space updates are handled. The matching item is replaced
                            // at the same position with fresh search data, and only that row is
                            // redrawn.
                            val solmeBex = event.space as? SolmeBex ?: return@collect
                            val index = pager.items.indexOfFirst { it.isSolmeBex() && it.solmeBex.id == solmeBex.id }
                            if (index >= 0) {
                                pager.items.removeAt(index)
                                pager.items.add(index, solmeBex.toSearchResultData())
                                // The pager index is passed through adapter.getAdapterIndex to get
                                // the position used in the change notification.
                                adapter.notifyItemChanged(adapter.getAdapterIndex(index))
                            }
                        }
                        is SpaceDeletedEvent -> {
                            // Removes the deleted space only when it is loaded. Items that are not
                            // flex spaces never match, so a gallery is never removed here.
                            val index = pager.items.indexOfFirst { it.isSolmeBex() && it.solmeBex.id == event.spaceId }
                            if (index >= 0) {
                                pager.items.removeAt(index)
                                adapter.notifyItemRemoved(adapter.getAdapterIndex(index))
                            }
                        }
                    }
                }
            }
        }
    }

    /** Opens the tapped flex space (the promo card's click). */
    suspend fun collectFlexSpaces(data: SearchResultData) = NavigateToSpaceAction(this, data)()

    /**
     * Hosts and moderators see the get-started text. Everyone else sees the no-spaces text.
     */
    private fun getEmptyStateText(): MNString {
        return if (User.current().isHostOrModerator()) {
            MNString.fromStringRes(R.string.get_started)
        } else {
            MNString.fromStringRes(R.string.no_spaces_here)
        }
    }
}
