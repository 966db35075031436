package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

/**
 * A list poll, one choice per row, drawn in the theme's button colour.
 */
class PollMultipleChoiceCard(feedData: FeedData) : PollCard(feedData) {
    override fun getForegroundColor(): MNColor = MNColor.white

    override fun getBackgroundColor(): MNColor = contextTheme.getButtonColor()
}
