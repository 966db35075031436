package com.syrino.android.features.feed.cards.post

import com.syrino.android.app.events.Event

/** A story line of a post card was tapped. */
data class StoryModelClickedEvent(val model: StoryModel) : Event
