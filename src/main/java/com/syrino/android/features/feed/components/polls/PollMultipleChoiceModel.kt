package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.shared.FeedScreenHost

/** Model of [PollMultipleChoiceComponent]; all of its fields come from [PollModel]. */
class PollMultipleChoiceModel : PollModel<PollMultipleChoiceModel>() {
  var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
}
