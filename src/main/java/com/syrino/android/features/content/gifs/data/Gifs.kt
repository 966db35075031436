/*
 * Keeps one process-wide, cursor-paged list of GIF results for the current search term and exposes
 * it as an observable pageable model. fetchNext asks NetworkPresenter for the page at the stored
 * cursor, using the configured page size and the search term. handleFetchSuccess then appends the
 * items and stores the returned cursor. setSearchTerm wipes the list and the cursor before storing
 * the new term, so the next fetch starts again; paging backwards always reports an error.
 */
package com.syrino.android.features.content.gifs.data

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic
import timber.log.Timber

@StabilityInferred(parameters = 0)
object Gifs : BaseObservable(), LegacyIndexablePageableModel<Gif>
{
    private val gifs = ArrayList<Gif>()
    /**
     * Starts empty after each clear and is replaced by the cursor that each successful fetch
     * returns.
     */
    private var nextPage = ""
    private var searchTerm = ""
    private var hasMore = true

    fun handleFetchError(
        onError: MNConsumer<CommandError>,
        error: CommandError
    )
    {
        Timber.e("Could not perform GIFs fetch: ${error.message}")

        // The cursor and hasMore stay unchanged, so the next fetch asks again for the page that
        // failed.

        MNCallback.safeInvoke(onError, error)
    }

    /**
     * Runs only as the success callback of the getGifs call made in fetchNext.
     */
    fun handleFetchSuccess(
        onSuccess: MNConsumer<Int>,
        result: TenorGifData
    )
    {
        Timber.d("Fetched ${result.items.size} Gifs...")

        nextPage = result.nextPage
        // A page with zero items is the only thing that ends paging; a short but non-empty page
        // still leaves hasNext true. Example: pages of 20 and then 0 items give hasMore true, then
        // false.
        hasMore = result.items.isNotEmpty()

        // Items are appended, never replaced, so each page extends the rows already loaded.
        result.items.forEach { gifs += Gif.create(it) }

        MNCallback.safeInvoke(onSuccess, result.items.size)
    }


    @JvmStatic
    fun setSearchTerm(term: String)
    {
        // clear() also blanks searchTerm, so the new term must be assigned after it and not
        // before.
        clear()
        searchTerm = term
        notifyChange()
    }

    override val hasNext: Boolean
        get() = hasMore
    override val hasPrevious: Boolean
        get() = false

    override fun clear()
    {
        Timber.d("Resetting Gifs List...")

        nextPage = ""
        searchTerm = ""
        hasMore = true
        gifs.clear()
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        // Once paging has ended, onSuccess still fires with a count of 0, so callers get a result
        // without a network call.
        if (!hasNext)
        {
            Timber.d("Gifs list is fully loaded. Nothing more to paginate.")

            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        Timber.d("Fetching Page $nextPage of Gifs...")

        NetworkPresenter.getGifs(
            handler,
            nextPage,
            AppConfig.getGifPageSize(),
            searchTerm,
            { handleFetchSuccess(onSuccess, it) },
            { handleFetchError(onError, it) }
        )
    }

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        Timber.e("Not Supported: Fetch Previous Invoked")

        // Reported as an error rather than an empty success, matching hasPrevious always being
        // false.
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun getItemPosition(item: Gif) = gifs.indexOf(item)
    override fun getItem(index: Int) = gifs[index]

    override fun iterator() = gifs.iterator()
    override val count get() = gifs.size
    override val loadStrategy get() = 2
}
