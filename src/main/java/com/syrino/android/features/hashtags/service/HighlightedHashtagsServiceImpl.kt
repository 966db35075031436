/*
 * Turns the callback-based NetworkPresenter request for highlighted hashtags into a suspend
 * function. Whichever callback fires, success or error, completes a CompletableDeferred, and the
 * caller stays suspended on await until that happens.
 */
package com.syrino.android.features.hashtags.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.search.data.HighlightedHashtagData
import kotlinx.coroutines.CompletableDeferred

class HighlightedHashtagsServiceImpl : HashtagsService {
    override suspend fun getHighlightedHashtags(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError> {
        val completable = CompletableDeferred<SimpleResult<List<HighlightedHashtagData>, CommandError>>()
        // The paginator is turned into query parameters, and on success only the items of the
        // response are kept.
        NetworkPresenter.getHighlightedHashtags(
            MBApplication.getMainActivity(),
            spaceId,
            paginator.buildQueryMap(),
            { completable.complete(SimpleResult.success(it.items)) },
            { completable.complete(SimpleResult.error(it)) },
        )

        return completable.await()
    }
}
