/*
 * Base for space card models whose primary action opens the card's space. handlePrimaryNavigation
 * reads that space and sends a navigation command carrying its id.
 */
package com.syrino.android.features.feed.cards.space

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.utils.sendNavigationCommand

abstract class BaseSpaceCardModel<M: BaseSpaceCardModel<M, SC>, SC: SpaceCard>: BaseCardModel<M, SC>() {

    /**
     * Open, so subclasses can replace this default open-space navigation with their own primary
     * action.
     */
    open fun handlePrimaryNavigation() {
        val space = cardModel.space
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = space.id,
            )
        )
    }

}
