/*
 * Keeps one shared, paged list of search results for a single term and space, and fetches pages
 * through NetworkPresenter.search. A caller sets the term and space with setSearchTermAndSpaceId,
 * which empties the list and notifies data-binding observers when either changes. The caller then
 * calls fetchNext repeatedly: each accepted page moves the page counter on and appends its items,
 * and an empty page ends pagination. Readers use iterator, getItem, getItemPosition and count over
 * that same list, and paging only goes forward.
 */
package com.syrino.android.features.search

import androidx.databinding.BaseObservable
import app.builder.MessageFormatter
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.constants.SearchSortType
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.drawing.PathUtils
import timber.log.Timber
import java.util.ArrayList

object SearchResults : BaseObservable(), LegacyIndexablePageableModel<SearchResultData> {
	private const val FIRST_PAGE = 1

	/**
	 * Grows only by whole pages appended in onSearchFetchSuccess and is emptied only by clear;
	 * every read accessor below goes straight to it.
	 */
	private val searchResults = ArrayList<SearchResultData>()

	/**
	 * Page number the next fetchNext asks for; it starts at 1 and goes up by one for each accepted
	 * page.
	 */
	private var nextPage = FIRST_PAGE
	private var searchTerm = ""
	/**
	 * Read from Network.current() when the object is first initialised; clear leaves it alone, so
	 * only setSearchTermAndSpaceId changes it.
	 */
	private var spaceId: Long = Network.current().id
	/**
	 * Starts true so the first fetch goes out, and turns false only when a page comes back empty.
	 */
	private var hasNextResults = true

	fun onSearchFetchError(onError: MNConsumer<CommandError>, error: CommandError) {
		Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.begin("Could not perform search fetch: ")))
		// Resets the counter only while no results are kept, so a later fetch asks for the failed page again.
		if (searchResults.isEmpty()) nextPage = FIRST_PAGE
		MNCallback.safeInvoke(onError, error)
	}

	fun onSearchFetchSuccess(onSuccess: MNConsumer<Int>, searchResultData: ListData<SearchResultData>) {
		Timber.d(TextBuilder.begin("Fetched ").append(searchResultData.items.size).append(" Search Results...").toString())
		nextPage += 1
		// A short but non-empty page leaves this true, so the end is known only after one more
		// request. With 20 per page and 45 results, pages 1 to 3 bring 20, 20 and 5 items, and
		// page 4 brings 0, which stops paging.
		hasNextResults = searchResultData.items.isNotEmpty()
		searchResults.addAll(searchResultData.items)
		MNCallback.safeInvoke(onSuccess, searchResultData.items.size)
	}

	@JvmStatic
	fun setSearchTermAndSpaceId(term: String, id: Long) {
		// Setting the same term and space again keeps the loaded pages and sends no change notice.
		if (term != searchTerm || id != spaceId) {
			// clear blanks the term, so it must run before the new values are stored; notifyChange
			// then tells observers the list is empty again.
			clear()
			searchTerm = term
			spaceId = id
			notifyChange()
		}
	}

	override fun clear() {
		Timber.d("Resetting search result list...")
		nextPage = FIRST_PAGE
		searchTerm = ""
		hasNextResults = true
		searchResults.clear()
	}

	override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
		// After an empty page no request is made; the caller still gets a success carrying 0 new
		// items.
		if (!hasNext) {
			Timber.d("Search results list is fully loaded. Nothing more to paginate.")
			MNCallback.safeInvoke(onSuccess, 0)
			return
		}

		Timber.d(MessageFormatter.appendIntAndString(TextBuilder.begin("Fetching Page "), nextPage, " of search results..."))
		// These locals freeze the request's space, page and term, and the success callback
		// compares them with the live fields once the response arrives.
		val spaceId = spaceId
		val page = nextPage
		val perPage = AppConfig.getSearchPageSize()
		val keyword = searchTerm
		// An empty array, so no space is excluded; the list below asks for the seven result kinds
		// named there.
		val excludedSpaceIds = longArrayOf()
		val supportedTypes = mutableListOf<String>()
		supportedTypes += SearchAndDiscoverySupportedTypes.MEMBERS.value
		supportedTypes += SearchAndDiscoverySupportedTypes.POSTS.value
		supportedTypes += SearchAndDiscoverySupportedTypes.EVENTS.value
		supportedTypes += SearchAndDiscoverySupportedTypes.SEGMENTS.value
		supportedTypes += SearchAndDiscoverySupportedTypes.COMMENTS.value
		supportedTypes += SearchAndDiscoverySupportedTypes.COURSEWORK.value
		supportedTypes += SearchAndDiscoverySupportedTypes.FLEX_SPACES.value
		val sortByType = SearchSortType.DEFAULT

		NetworkPresenter.search(
			handler, spaceId, page, perPage, keyword, excludedSpaceIds, supportedTypes, sortByType,
			// A page that comes back after the term changed, or after another fetch already brought
			// it in, is dropped: two fetches in flight would otherwise list the same results twice.
			{ if (keyword == searchTerm && spaceId == this.spaceId && page == nextPage) onSearchFetchSuccess(onSuccess, it) else MNCallback.safeInvoke(onSuccess, 0) },
			{ onSearchFetchError(onError, it) },
		)
	}

	override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
		Timber.e("Not Supported: Fetch Previous Invoked")
		// Backward paging is never offered (hasPrevious is always false), so every call ends in
		// the error callback.
		MNCallback.safeInvoke(onError, CommandError.badApplicationState())
	}

	override fun iterator(): Iterator<SearchResultData> {
		return searchResults.iterator()
	}

	override fun getItem(index: Int): SearchResultData {
		// Throws IndexOutOfBoundsException for an index outside 0 until count.
		return searchResults[index]
	}

	override fun getItemPosition(item: SearchResultData): Int {
		// Matches by equals and gives -1 when the item is not in the list.
		return searchResults.indexOf(item)
	}

	override val count: Int get() {
		return searchResults.size
	}

	override val hasNext: Boolean get() {
		return hasNextResults
	}

	override val hasPrevious: Boolean get() {
		return false
	}

	override val loadStrategy: Int get() {
		return 2
	}
}
