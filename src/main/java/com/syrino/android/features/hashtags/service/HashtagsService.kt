/*
 * Declares the call that fetches one page of highlighted hashtags for a space, giving either the
 * list or a command error.
 */
package com.syrino.android.features.hashtags.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.search.data.HighlightedHashtagData

interface HashtagsService {
    suspend fun getHighlightedHashtags(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError>
}
