/*
 * A paginated RecyclerView adapter that searches hashtags. beginSearch stores the query and resets
 * the list. fetchMoreItems, the pagination hook, asks NetworkPresenter.getHashtags for matches in
 * the chosen space. Each successful page goes unfiltered to onSearchResultHandler, and is then
 * filtered before onFetchSuccess. An empty page records searchPrefix, which predictablyEmptyResult
 * uses to flag longer queries that cannot return anything new. Rows are HashtagListItemComponent
 * views whose clicks hand the bound HashtagData to onResultSelectedHandler.
 */
package com.syrino.android.features.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

class HashtagAdapter constructor(val handler: SubscriptionHandler): PaginatedRecyclerViewAdapter<HashtagData, HashtagAdapter.ViewHolder>() {
    /**
     * Each fetchMoreItems reads this, so assigning it without beginSearch only changes the pages
     * fetched afterwards.
     */
    var query: String = String.empty()
    @set:JvmName("assignOnResultSelectedHandler")
    var onResultSelectedHandler: MNConsumer<HashtagData>? = null
    @set:JvmName("assignOnSearchResultHandler")
    var onSearchResultHandler: MNConsumer<List<HashtagData>>? = null
    private var entityType: HashtagEntityType = HashtagEntityType.NONE
    @set:JvmName("assignHashtagField")
    var hashtagField: HashtagField = HashtagField.NONE
    // -1 means "use the current network"
    @set:JvmName("assignSpaceId")
    var spaceId: Long = -1L
    /**
     * After each successful fetch this holds the query without '#' if the page was empty, and null
     * otherwise. When it is null, predictablyEmptyResult returns false.
     */
    var searchPrefix: String? = null

    /**
     * The query is stored before reset() so that any fetch following the reset sends the new text.
     */
    fun beginSearch(query: String) {
        this.query = query
        this.reset()
        this.notifyDataSetChanged()
    }

    override fun fetchMoreItems() {
        // The callback uses this local copy, so it compares results against the text that was
        // actually sent even if beginSearch changes query meanwhile.
        val query: String = query
        // -1 is resolved to Network.current().id on every fetch, so a network switch between pages
        // changes the space that is queried.
        val spaceId: Long = if ((spaceId == -1L)) Network.current().id else spaceId
        NetworkPresenter.getHashtags(
            handler,
            query,
            spaceId,
            entityType.type,
            hashtagField.field,
            MNConsumer { result ->
                val data: List<HashtagData> = result.items
                // This handler sees the raw list, including the exact match and any null-text
                // entries that the list hides.
                onSearchResultHandler?.accept(data)
                // Callers pass the query with or without its '#', while predictablyEmptyResult
                // always drops it; a non-empty result clears the prefix.
                searchPrefix = if (data.isEmpty()) query.removePrefix("#") else null
                // skip the hashtag that exactly matches the search text
                val searchTagText: String = query.removePrefix("#")
                // Example: for query "#news" with results "news" and "newsroom", only "newsroom"
                // is shown.
                onFetchSuccess(data.filter { hashtagData ->
                    val fetchedTagText: String? = hashtagData.text
                    fetchedTagText != null && searchTagText != fetchedTagText
                })
            },
            MNConsumer { error -> onFetchFail(error) }
        )
    }

    /**
     * Returns whether the result set is known to be empty because the input text
     * will give us the same results even with more input.
     * @param query - The query that was run
     * @return whether the result is predictably empty
     */
    fun predictablyEmptyResult(query: String): Boolean {
        // drop(1) strips the first character whether or not it is '#'. Example: with searchPrefix
        // "ab", "#abc" gives "abc" and returns true, "#ab" gives "ab" (equal) and returns false,
        // and "abc" gives "bc" and returns false.
        val searchQuery = query.drop(1)
        // A blank prefix never counts, so an empty result for empty text does not block later
        // queries.
        return searchPrefix?.let { prefix ->
            !prefix.isBlank() && (searchQuery.length >= prefix.length) && (searchQuery != prefix) && searchQuery.startsWith(prefix)
        } ?: false
    }

    override fun onBindPaginatedViewHolder(holder: ViewHolder, position: Int) {
        val data: HashtagData = mItems[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each holder gets its own model. createView runs before the holder is built because the
        // holder's constructor reads component.rootView.
        val component = HashtagListItemComponent(HashtagListItemModel())

        component.createView(layoutInflater, parent)
        return ViewHolder(component)
    }

    /**
     * This value goes to the pagination base class; the getHashtags call itself passes no page
     * size.
     */
    override fun getNumberPerPageForFetch() = 10

    fun setHashtagEntityType(type: HashtagEntityType) {
        this.entityType = type
    }

    fun setHashtagField(type: HashtagField) {
        this.hashtagField = type
    }

    fun setOnResultSelectedHandler(handler: MNConsumer<HashtagData>) {
        this.onResultSelectedHandler = handler
    }

    fun setOnSearchResultHandler(handler: MNConsumer<List<HashtagData>>) {
        this.onSearchResultHandler = handler
    }

    fun setSpaceId(spaceId: Long) {
        this.spaceId = spaceId
    }

    inner class ViewHolder(val component: HashtagListItemComponent) :
        PaginatedRecyclerViewAdapter.ViewHolder(component.rootView) {

        override fun getContentView(): View = component.getItemViewContainer()

        override fun getLoadingView(): View = component.getSpinner()

        /**
         * Holders are recycled, so every bind overwrites the fields and the click handler. The
         * handler ignores the text it receives and reports the captured HashtagData.
         */
        fun bind(hashtagData: HashtagData) {
            component.model.apply {
                hashtagText = hashtagData.text
                isHighlighted = hashtagData.isHighlighted
                isTrending = hashtagData.isTrending
                markDirty()

                onHashtagListItemClickedHandler = MNConsumer {
                    // The handler is looked up at click time, so one assigned after binding still
                    // receives clicks.
                    onResultSelectedHandler?.accept(hashtagData)
                }
            }
        }
    }
}
