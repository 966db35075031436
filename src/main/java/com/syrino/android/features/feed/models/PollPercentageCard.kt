package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

/**
 * A percentage poll, each choice answered on a slider from 0 to 100.
 */
class PollPercentageCard(feedData: FeedData) : PollCard(feedData) {
    override fun getForegroundColor(): MNColor = MNColor.white

    override fun getBackgroundColor(): MNColor = contextTheme.getButtonColor()
}
