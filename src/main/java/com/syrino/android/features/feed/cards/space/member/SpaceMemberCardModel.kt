package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.cards.space.BaseSpaceCardModel
import com.syrino.android.utils.sendNavigationCommand

/**
 * Model of a card for a space the member belongs to; opening it just shows the space.
 */
class SpaceMemberCardModel : BaseSpaceCardModel<SpaceMemberCardModel, MemberCard>()
{
  override fun handlePrimaryNavigation()
  {
    sendNavigationCommand(NavigateToSpace(spaceId = cardModel.space.id))
  }
}
