/*
 * Holds the card a container shows along with its width settings. It starts with a placeholder
 * card and a width of screen width minus 20dp until a real card is assigned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import com.syrino.android.R
import com.syrino.android.app.component.WidthAdjustableModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo_base.BaseComponentModel

import app.layout.setWidthMatchParent
import app.layout.setWidthWrapContent

class IndividualProfilePromptContainerModel constructor() :
    BaseComponentModel<IndividualProfilePromptContainerModel>(), WidthAdjustableModel {
    var card: IndividualProfilePromptCard
    override var width: MNDimen
    override var minimumWidth: MNDimen

    init {
        card = IndividualProfilePromptCard.Companion.empty()
        // Width is kept as an MNDimen subtraction of the screen width and the 20dp resource rather
        // than a single number. minimumWidth starts at zero, so it adds no lower bound.
        width = MNDimen.Companion.fromSubtraction(
            MNDimen.Companion.fromDimension(Config.screenWidth),
            MNDimen.Companion.fromDimensionRes(R.dimen.pixel_20dp)
        )
        minimumWidth = MNDimen.Companion.ZERO
    }

    override fun setMatchParentWidth() {
        setWidthMatchParent()
    }

    override fun setWrapContentWidth() {
        setWidthWrapContent()
    }
}
