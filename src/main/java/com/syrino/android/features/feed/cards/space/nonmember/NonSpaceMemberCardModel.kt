package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel

/**
 * Model of a card suggesting a space; opening it shows the space and asks to join it.
 */
class NonSpaceMemberCardModel : BaseSpaceCardModel<NonSpaceMemberCardModel, NonMemberCard>()
