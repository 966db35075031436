/*
 * Extends the poll model with the card post's maximum value, which is 9 before population, and
 * with the feed host, which stays EMPTY until the composite assigns it.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.shared.FeedScreenHost

class PollHotColdModel : PollModel<PollHotColdModel>() {
  var maxValue: Int = 9
    private set
  var feedHost: FeedScreenHost = FeedScreenHost.EMPTY

  override fun populateFromCardModel(cardModel: PollCard): PollHotColdModel {
    super.populateFromCardModel(cardModel)
    maxValue = cardModel.post.maxValue
    return this
  }
}
