package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString

/**
 * A discovery group without label or "see more", for carousels that only list items.
 */
class DiscoveryEmpty : BaseDiscovery {
    override fun getLabel(): MNString = MNString.EMPTY

    override fun getMoreLink(): String = ""

    override fun hasMore(): Boolean = false
}
