/*
 * Model for the face explorer composite; its height is fixed from the face explorer dimension
 * resource.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class FaceExplorerCompositeModel : BasePromptCardModel<FaceExplorerCompositeModel, FaceExplorerCard>() {
  override var height = MNDimen.fromDimensionRes(R.dimen.component_face_explorer_height)
}
