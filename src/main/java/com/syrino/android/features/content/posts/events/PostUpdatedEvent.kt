/*
 * Event carrying the feed update data for a changed post.
 */
package com.syrino.android.features.content.posts.events

import com.syrino.android.app.events.Event
import com.syrino.android.data.json.FeedUpdateData

data class PostUpdatedEvent(
        val feedData: FeedUpdateData) : Event
