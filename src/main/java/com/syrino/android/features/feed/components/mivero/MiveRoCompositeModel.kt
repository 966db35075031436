/*
 * Derives a card's height and minimum height from the card model and the host's detail mode. The
 * setters discard assignments, so the getters always recompute from current state.
 */
package com.syrino.android.features.feed.components.mivero

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.MiveRoCard

class MiveRoCompositeModel : PostCardCompositeModel<MiveRoCompositeModel, MiveRoCard>() {
    override var height: MNDimen
        get() = when {
            // Example: an uncropped main image gets a fixed 562dp in the feed. In detail mode it
            // wraps its content instead, with minimumHeight setting a 400dp floor.
            cardModel.hasMainImage && !cardModel.hasCroppedImage && !feedHost.isHostDetailMode -> MNDimen.fromDimensionRes(R.dimen.pixel_562dp)
            else -> MNDimen.WRAP_CONTENT
        }
        set(_) {}

    override var minimumHeight: MNDimen
        get() = when {
            cardModel.hasMainImage && !cardModel.hasCroppedImage && feedHost.isHostDetailMode -> MNDimen.fromDimensionRes(R.dimen.pixel_400dp)
            else -> MNDimen.ZERO
        }
        set(_) {}
}
