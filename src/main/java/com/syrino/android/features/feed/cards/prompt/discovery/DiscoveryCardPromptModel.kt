/*
 * Model for the discovery prompt card; its height is fixed from a dimension resource sized to
 * include the card header.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class DiscoveryCardPromptModel : BasePromptCardModel<DiscoveryCardPromptModel, DiscoveryCard>() {

  override var height = MNDimen.fromDimensionRes(R.dimen.discovery_card_size_with_header)

}
