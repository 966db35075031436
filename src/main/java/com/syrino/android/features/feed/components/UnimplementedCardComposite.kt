/*
 * Shows a placeholder for a card model that has no dedicated composite. Setup builds the container
 * and an UnimplementedComponent whose text includes the model. Each populate then makes that
 * component the container's only child, so setup must run before populate.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.UnimplementedComponent

class UnimplementedCardComposite : PostCardComposite<UnimplementedCardComposite, UnimplementedCardModel, PostCard> {

    lateinit var unimplementedComponent: UnimplementedComponent

    constructor(model: UnimplementedCardModel) : super(model)

    override fun onSetupComponents() {
        super.onSetupComponents()

        val rootView = rootView
        val layoutInflater = rootView.layoutInflater

        createAndAddContainer()

        unimplementedComponent = UnimplementedComponent.create(
            StringBuilder("Unknown Card Model: ").append(model.cardModel).toString()
        )
        // The view is created once here and is reused on every populate.
        unimplementedComponent.createView(layoutInflater)
    }

    override fun onPopulateView() {
        containerComponent.clearChildren()
        containerComponent.addChild(unimplementedComponent)
    }

    override fun onRenderLayout() {
    }
}
