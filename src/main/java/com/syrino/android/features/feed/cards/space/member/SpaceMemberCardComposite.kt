/*
 * Renders a member's space card by filling an ItemPreviewCardComponent from the card's space.
 * onInitializeLayout must run first: it builds the child view, wires its click handler and assigns
 * the lateinit child that onPopulateView and onRenderLayout use. onPopulateView copies the space's
 * avatar, name, subtitle, last-active time, side bar color and badges into the child's model, then
 * tags that model with the space. When the card is clicked, onSpaceMemberCardClicked checks the
 * data it receives and opens that space.
 */
package com.syrino.android.features.feed.cards.space.member

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.stringWithArgs
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.utils.sendNavigationCommand

class SpaceMemberCardComposite(model: SpaceMemberCardModel) : BaseCompositeComponent<SpaceMemberCardComposite, SpaceMemberCardModel>(model) {

    /**
     * Assigned only in onInitializeLayout; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemPreviewCardComponent : ItemPreviewCardComponent
    private val itemPreviewCardModel = ItemPreviewCardModel()

    override fun onInitializeLayout(view: View) {
        itemPreviewCardModel.onClickHandler = ::onSpaceMemberCardClicked
        itemPreviewCardComponent = ItemPreviewCardComponent(itemPreviewCardModel).apply {
            withTopMarginRes(R.dimen.pixel_3dp)
            createView(view.layoutInflater)
        }
        addComponent(itemPreviewCardComponent)
    }

    override fun onSetupComponents() {}

    override fun onPopulateView() {
        // A space that is not an OwnableSpace falls back to OwnableSpace.EMPTY, so every field
        // below still gets a value and a click on the card is ignored.
        val space = model.cardModel.space as? OwnableSpace ?: OwnableSpace.EMPTY

        itemPreviewCardModel.imageUrl = space.lightAvatarUrl
        itemPreviewCardModel.title = space.name
        itemPreviewCardModel.contentText = space.subtitle
        itemPreviewCardModel.infoText = stringWithArgs(R.string.last_active_template, TimeKeeper.getInstance().getRelativeDeltaString(space.lastActivityAt))

        var sideBarColor = space.theme.headerColor

        // Fall back to a darker grey when the header color would blend into the card
        if (sideBarColor.sameColor(viewContext, MNColor.grey_2)) {
            sideBarColor = MNColor.grey_3
        }

        itemPreviewCardModel.sideBarColor = sideBarColor
        itemPreviewCardModel.infoBadge = BadgeModel.createPrivacyBadge(space, 0)
        itemPreviewCardModel.membershipBadge = BadgeModel.createMembershipBadge(space, false)
        // onSpaceMemberCardClicked checks its data argument for an OwnableSpace, so the space
        // tagged here is what a click is expected to hand back.
        itemPreviewCardModel.setDataTag(space)

        itemPreviewCardComponent.populateView()
    }

    override fun onRenderLayout() {
        itemPreviewCardComponent.renderLayout()
    }

    private fun onSpaceMemberCardClicked(data: Any?) {
        // A tag that is not an ownable space, or is the EMPTY fallback from onPopulateView, has no
        // valid id, so the click sends no navigation.
        if (data !is OwnableSpace || data == OwnableSpace.EMPTY) {
            return
        }

        sendNavigationCommand(NavigateToSpace(spaceId = data.id))
    }
}
