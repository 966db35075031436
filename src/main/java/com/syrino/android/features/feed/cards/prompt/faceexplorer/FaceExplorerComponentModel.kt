/*
 * Model for the face explorer view; it caps shown members at 11 and reports when the card's users
 * exceed that cap.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class FaceExplorerComponentModel : BasePromptCardModel<FaceExplorerComponentModel, FaceExplorerCard>() {

  companion object {
    const val MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD = 11
  }

  val maxShownMembers = MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD
  /**
   * Returns true at 12 or more users; exactly 11 users still fit.
   */
  fun shouldShowMoreMembers() = cardModel.users.size > maxShownMembers
}
