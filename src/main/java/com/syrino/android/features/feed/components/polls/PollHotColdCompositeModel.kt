package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollHotColdCard

/**
 * Model of a continuous (cold to hot) poll card.
 */
class PollHotColdCompositeModel : PollCompositeModel<PollHotColdCompositeModel, PollHotColdCard>()
