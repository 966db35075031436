package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

/**
 * A continuous poll answered on a cold-to-hot scale.
 */
class PollHotColdCard(feedData: FeedData) : PollCard(feedData) {
    override fun getForegroundColor(): MNColor = MNColor.white

    override fun getBackgroundColor(): MNColor = contextTheme.getHeaderColor()
}
