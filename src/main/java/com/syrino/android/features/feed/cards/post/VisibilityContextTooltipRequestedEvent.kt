package com.syrino.android.features.feed.cards.post

import com.syrino.android.app.events.Event

/** The story's visibility warning was tapped: its tooltip should be shown. */
data class VisibilityContextTooltipRequestedEvent(
    val model: StoryModel,
    val hasShowedPrivacyTooltip: Boolean
) : Event
