/*
 * Holds a carousel card's data: the owning space, the discovery group and an optional
 * touch-interception handler. It derives a minimum card height from the kind of the group's first
 * item, which the composite copies onto its recycler.
 */
package com.syrino.android.features.carousel.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class DiscoveryCardCarouselModel : BaseComponentModel<DiscoveryCardCarouselModel>() {

  /**
   * Defaults to whatever Network.current() returns when the model is created.
   */
  var spaceContext: OwnableSpace = Network.current()
  var searchResultData: DiscoveryGroupData = DiscoveryGroupData()

  var onInterceptTouchHandler: MNBiConsumer<DiscoveryCardCarouselModel, Boolean>? = null

  /**
   * Only the first item is checked: an empty group gives ZERO, a bundle gives the bundle header
   * height, and a SolmeBex gives the card-with-header height. Anything else also gives ZERO.
   */
  val minimumHeightFromSearchResultDataType get() =
    searchResultData.items.firstOrNull().let { typeData ->
      when {
        typeData == null -> MNDimen.ZERO
        // isBundle is tested before isSolmeBex, so an item matching both gets the bundle height.
        typeData.isBundle() -> MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height_with_header)
        typeData.isSolmeBex() -> MNDimen.fromDimensionRes(R.dimen.discovery_card_size_with_header)
        else -> MNDimen.ZERO
      }
    }

  fun signalOnInterceptTouch(b: Boolean) {
    // Does nothing when no handler is set; the model passes itself as the handler's first
    // argument.
    onInterceptTouchHandler?.accept(this, b)
  }
}
