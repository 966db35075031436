/*
 * Holds poll state for the percentage component: its feed host and the community's weighted
 * average.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.shared.FeedScreenHost

import kotlin.math.roundToInt

class PollPercentageModel : PollModel<PollPercentageModel>()
{
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

    /**
     * Sum of value times tally over total votes, rounded: values 20 and 80 with tallies 3 and 1
     * give 140/4 = 35; no votes give 0.
     */
    val communityAveragePercentage: Int
        get() {
            val sum = this.choices.sumBy { it.value * it.tally }
            if (this.totalVoteCount == 0) return 0
            return (sum / this.totalVoteCount.toFloat()).roundToInt()
        }
}
