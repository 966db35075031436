package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollMultipleChoiceCard

/**
 * Model of a list poll card.
 */
class PollMultipleChoiceCompositeModel : PollCompositeModel<PollMultipleChoiceCompositeModel, PollMultipleChoiceCard>()
