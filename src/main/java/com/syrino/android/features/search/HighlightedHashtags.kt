/*
 * Pages through the highlighted hashtags of one space and appends each fetched page to the
 * inherited items list. Callers choose the space by setting spaceId before fetching. fetchNext
 * advances the injected paginator from the current item count, calls the use case, updates hasNext
 * and reports the page size. Only forward paging is supported.
 */
package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.data.HighlightedHashtagData
import timber.log.Timber

class HighlightedHashtags(
    private val paginator: Paginator,
    private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase
) : ListIndexablePageableModel<HighlightedHashtagData>() {

    var spaceId: Long = -1L
    var onDataFetchedHandler: MNAction? = null

    override val loadStrategy: Int = 2
    /**
     * Starts true so that the first fetch runs; it becomes false after an empty page or when no
     * space is set.
     */
    override var hasNext: Boolean = true

    override val hasPrevious: Boolean
        get() = false

    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        // No space set, so there is nothing to query
        if (spaceId <= -1L)
        {
            // Drops items left over from an earlier space so the list shows no stale results.
            items.clear()
            hasNext = false
            onSuccess.accept(0)
            return
        }

        // A PositionPaginator receives the index of the last loaded item, or -1 when the list is
        // empty; with 20 items it is given 19. A PagePaginator restarts from its first page when
        // the list is empty. Any other paginator is only logged and is passed to the use case
        // unchanged.
        when (paginator)
        {
            is PositionPaginator -> paginator.next((if (count != 0) items.lastIndex else -1).toLong())
            is PagePaginator -> {
                if (count == 0) paginator.reset()
                paginator.next()
            }
            else -> Timber.w("Unsupported Paginator: ${paginator::class.java.name}")
        }

        when (val result = getHighlightedHashtagsUseCase(spaceId, paginator))
        {
            is SimpleResult.Success -> {
                val ht = result.data
                items.addAll(ht)
                // Only an empty page ends paging; a short page that is not empty still leaves
                // hasNext true, so one more call is needed to reach the end.
                hasNext = ht.isNotEmpty()
                onSuccess.accept(ht.size)
                onDataFetchedHandler?.run()
            }

            is SimpleResult.Failure ->
            {
                val error = result.error
                Timber.d("Failed to query for highlighted hashtags: $error")
                // Items and hasNext stay unchanged, so the same page can be requested again.
                onError.acceptThrows(error)
            }
        }
    }

    /**
     * Only logs; neither callback is invoked, and hasPrevious is always false.
     */
    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        /* Not Supported */
        Timber.e("Not Supported: Fetch Previous Invoked")
    }
}
