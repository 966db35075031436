/*
 * Renders a non-member's space card as a promo card. onInitializeLayout builds the
 * PromoCardComponent and wires its click handler, and onPopulateView hands it the card's SolmeBex.
 * A click on a real space sends a navigation command that opens the space with shouldJoinDirectly
 * set.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import android.view.View
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.utils.sendNavigationCommand

class NonSpaceMemberCardComposite(model: NonSpaceMemberCardModel):
    BaseCompositeComponent<NonSpaceMemberCardComposite, NonSpaceMemberCardModel>(model)
{
    /**
     * Set only in onInitializeLayout, which must run before onPopulateView or onRenderLayout touch
     * it.
     */
    private lateinit var promoCardComponent: PromoCardComponent
    private val promoCardModel = PromoCardModel()

    override fun onInitializeLayout(view: View) {
        promoCardModel.onClickHandler = ::onClickPromoCard
        promoCardComponent = PromoCardComponent(promoCardModel).apply { createView(view.layoutInflater) }
        addComponent(promoCardComponent)
    }

    override fun onSetupComponents() {}

    override fun onPopulateView() {
        // Falls back to SolmeBex.EMPTY, which the click handler then ignores.
        promoCardModel.solmeBex = model.cardModel.space as? SolmeBex ?: SolmeBex.EMPTY
        promoCardComponent.populateView()
    }

    override fun onRenderLayout() {
        promoCardComponent.renderLayout()
    }

    private fun onClickPromoCard(data: Any?) {
        // An EMPTY or non-SolmeBex tag means nothing valid to open, so the click does nothing.
        if (data !is SolmeBex || data == SolmeBex.EMPTY) {
            return
        }

        // Unlike the member card's click, this passes shouldJoinDirectly = true, because
        // SpaceCard.create gives this card only to SolmeBex spaces whose isMember is false.
        sendNavigationCommand(NavigateToSpace(spaceId = data.id, shouldJoinDirectly = true))
    }
}
