package com.syrino.android.features.feed.cards.empty

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.models.FeedCard

/** Model of [EmptyUserFeedCardComposite]; the card is static, so it adds nothing to the base. */
class EmptyUserFeedCardModel : BaseCardModel<EmptyUserFeedCardModel, FeedCard>()
