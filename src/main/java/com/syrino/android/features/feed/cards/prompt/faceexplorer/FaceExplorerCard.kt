/*
 * Feed card for a face explorer prompt; it exposes the first prompt of its set and the member
 * attached to each of that prompt's items.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class FaceExplorerCard(feedData: FeedData) : PromptSetCard(feedData) {
    val users: List<MemberData>
        get() = prompt.items.map { it.user }

    val prompt: PromptData
        get() = firstPrompt
}
