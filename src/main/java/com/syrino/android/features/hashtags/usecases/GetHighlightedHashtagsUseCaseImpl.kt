/*
 * Implements the highlighted-hashtags use case by passing the space id and paginator straight to
 * HashtagsService. Its result, a page of hashtags or a CommandError, is returned unchanged.
 */
package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.service.HashtagsService
import com.syrino.android.features.search.data.HighlightedHashtagData

class GetHighlightedHashtagsUseCaseImpl(
    private val hashtagsService: HashtagsService
) : GetHighlightedHashtagsUseCase
{
    override suspend fun invoke(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError> =
        hashtagsService.getHighlightedHashtags(spaceId, paginator)
}
