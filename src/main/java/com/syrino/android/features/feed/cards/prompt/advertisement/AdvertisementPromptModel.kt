/*
 * Model for the advertisement prompt card; it inherits the prompt helpers and only sets the card
 * height to the advertisement recycler dimension resource.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel
import com.syrino.android.features.feed.models.AdvertisementCard

class AdvertisementPromptModel : BasePromptCardModel<AdvertisementPromptModel, AdvertisementCard>() {

    override var height: MNDimen = MNDimen.fromDimensionRes(R.dimen.advertisement_recycler_view_height)

}
