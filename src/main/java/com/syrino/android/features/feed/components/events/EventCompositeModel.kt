/*
 * Gives event cards a fixed minimum height only when the card has a main image and the host is in
 * detail mode.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.EventCard

class EventCompositeModel : PostCardCompositeModel<EventCompositeModel, EventCard>() {
    // Derived from the card and host; assigned values are ignored.
    override var minimumHeight: MNDimen
        get() = if (cardModel.hasMainImage && feedHost.isHostDetailMode) {
            MNDimen.fromDimensionRes(R.dimen.pixel_400dp)
        } else {
            MNDimen.ZERO
        }
        set(_) {}
}
