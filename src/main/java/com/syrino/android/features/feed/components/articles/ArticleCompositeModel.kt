/*
 * Gives article cards a minimum height of 400dp when the card has a main image and the host is in
 * detail mode, and zero otherwise.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard

class ArticleCompositeModel : PostCardCompositeModel<ArticleCompositeModel, ArticleCard>() {
    override var minimumHeight: MNDimen
        get() = if (cardModel.hasMainImage && feedHost.isHostDetailMode)
            MNDimen.fromDimensionRes(R.dimen.pixel_400dp)
        else MNDimen.ZERO
        // height is derived from the card, so assigned values are ignored
        set(minimumHeight) { }
}
