/*
 * Builds a fixed placeholder card for a feed with no activity: a grey, rounded card container that
 * holds a centered message and a create-post button. All views are created and styled once in
 * onSetupComponents. Populate and render do nothing, so the card's content never depends on its
 * model.
 */
package com.syrino.android.features.feed.cards.empty

import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class EmptyUserFeedCardComposite : BaseFeedCardComponent<EmptyUserFeedCardComposite, EmptyUserFeedCardModel, FeedCard>
{
    constructor(model: EmptyUserFeedCardModel) : super(model)

    companion object
    {
        @JvmStatic
        fun create() : EmptyUserFeedCardComposite
        {
            // Each call builds a new model and a new component.
            return EmptyUserFeedCardComposite(EmptyUserFeedCardModel())
        }
    }

    var container = ContainerComponent(ContainerModel())

    override fun onSetupComponents()
    {
        // The view is created before any styling call, in the same order used for the text and the
        // button below.
        container.createView(inflater)
        container.withTopMarginRes(R.dimen.pixel_15dp)
        container.withPaddingRes(R.dimen.pixel_30dp, R.dimen.pixel_30dp, R.dimen.pixel_60dp, R.dimen.pixel_60dp)
        container.setStyle(ContainerComponent.Style.CARD)
        container.cornerRadius = CornerRadius.singleRes(R.dimen.pixel_4dp)
        container.model.setGrey2Color()
        // Added to this composite first; the text and the button then go inside it in the order
        // they are added.
        addComponent(container)

        val text = TextComponent(TextModel())
        text.createView(inflater)
        text.setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        text.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        text.model.setText(R.string.no_activity_yet)
        container.addChild(text)

        val cta = LegacyButtonComponent(LegacyButtonModel())
        cta.createView(inflater)
        cta.withTopMarginRes(R.dimen.pixel_30dp)
        cta.setStyle(ButtonStyle.FILL_NETWORK)
        val ctaModel = cta.model
        ctaModel.setTitle(R.string.create_post)
        // Opens post creation, where the user picks the space to post in.
        ctaModel.setOnClickHandler { GlobalCreationFragment().show() }
        container.addChild(cta)
    }

    /**
     * Left empty. Nothing here reads the model, so the re-renders triggered by the base class's
     * property observer leave this card unchanged.
     */
    override fun onPopulateView()
    {

    }

    override fun onRenderLayout()
    {

    }
}
