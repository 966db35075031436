/*
 * Wraps the face explorer view as a child of a prompt card. Setup inflates and adds the child, and
 * each populate hands the child's model the same card this composite holds.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent

class FaceExplorerComposite(model: FaceExplorerCompositeModel)
    : BasePromptCardComponent<FaceExplorerComposite, FaceExplorerCompositeModel, FaceExplorerCard>(model) {

  val faceExplorerComponent = FaceExplorerComponent(FaceExplorerComponentModel())

  override fun onSetupComponents() {
    faceExplorerComponent.createView(inflater)
    addComponent(faceExplorerComponent)
  }

  override fun onPopulateView() {
    (faceExplorerComponent.model as FaceExplorerComponentModel)
      .cardModel = model.cardModel
  }

  override fun onRenderLayout() = Unit
}
