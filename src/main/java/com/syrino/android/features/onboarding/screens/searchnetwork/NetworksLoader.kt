/*
 * Pages through network search results for one term, 20 per request, keeping them in an in-memory
 * list that the paging interface reads by index. A caller sets searchArgument and calls clear(),
 * then calls fetchNext repeatedly; each success appends a page, advances currentPage and reports a
 * count, and an empty page stops paging. clear() bumps a generation counter, so responses to
 * requests made before it are dropped rather than mixed into the new term's results. Only forward
 * paging is supported.
 */
package com.syrino.android.features.onboarding.screens.searchnetwork

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class NetworksLoader : LegacyIndexablePageableModel<Network> {

    companion object {
        private const val NUM_PER_PAGE = 20

        /** A fetched page: appended to the loader's results and counted to onSuccess; an empty page ends paging. */
        @JvmStatic
        fun handleResults(loader: NetworksLoader, onSuccess: MNConsumer<Any?>, networks: ListData<*>) {
            loader.currentPage++
            if (networks.items.isEmpty()) loader.hasNext = false
            loader.results.addAll(networks.items.map { item -> Network.from(item as NetworkData) })
            onSuccess.accept(networks.items.size)
        }
    }

    override val loadStrategy: Int = 2

    /**
     * Starts false, so fetchNext reports zero without fetching until clear() has run once.
     */
    override var hasNext = false
        private set
    override val hasPrevious = false

    var searchArgument = String.empty()

    private val results = mutableListOf<Network>()

    private var currentPage = 1

    /**
     * Counts clear() calls; each request remembers the value it started under to detect stale
     * responses.
     */
    private var generation = 0

    override fun clear() {
        results.clear()
        currentPage = 1
        hasNext = true
        generation++
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // Once paging has ended, report zero loaded and skip the fetch.
        if (!hasNext) {
            Timber.d("All Networks have been loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }
        // A blank term makes no request: results are emptied, paging is ended and zero is
        // reported, and nothing more is fetched until a non-blank term and another clear() arrive.
        if (searchArgument.isBlank()) {
            clear()
            hasNext = false
            onSuccess.accept(0)
            return
        }
        // Example: a request for "ca" starts under generation 3; typing "cat" calls clear(),
        // making it 4, so the "ca" page is discarded when it returns.
        val requestGeneration = generation
        NetworkPresenter.getCommunities(handler,
                searchArgument,
                currentPage,
                NUM_PER_PAGE,
                { networks ->
                    // A page requested before the last clear() is discarded; zero is reported so
                    // the caller stops waiting and fetches the new term's first page
                    if (requestGeneration != generation) {
                        onSuccess.accept(0)
                        return@getCommunities
                    }
                    // Append the fetched page; an empty page ends pagination
                    currentPage++
                    if (networks.items.isEmpty()) {
                        hasNext = false
                    }
                    results.addAll(networks.items.map { item -> Network.from(item) })
                    onSuccess.accept(networks.size())
                },
                { error -> onError.accept(error) })
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch previous communities invoked")
        onSuccess.accept(0)
    }

    override fun getItem(index: Int): Network = results[index]

    /**
     * Returns -1 when the network is not among the loaded results.
     */
    override fun getItemPosition(item: Network): Int = results.indexOf(item)

    override val count: Int
        get() = results.size

    override fun iterator(): Iterator<Network> = results.iterator()
}
