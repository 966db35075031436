/*
 * Base for the events feature of an ownable space. It holds replaceable data, takes parentId from
 * data.id, names its feature "events" and leaves upcomingEvent to subclasses. Its broadcast helper
 * sends a local "event:data:header_activity" broadcast that carries the target space id.
 */
package com.syrino.android.app.models.spaces.features

import android.os.Bundle
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.legacy.BroadcastUtil

abstract class BaseEventImpl<T : OwnableSpaceData>(
        var data: T
) : Event<T>
{
    /**
     * Swapping the reference is enough for parentId to follow, since it reads data.id on each
     * access.
     */
    override fun updateData(data: T) { this.data = data }
    override val parentId: Long get() = data.id
    abstract val upcomingEvent: com.syrino.android.data.models.Event
    fun broadcastEventHeaderActivity(targetSpaceId: Long)
    {
        BroadcastUtil.sendLocalBroadcast(
                "event:data:header_activity",
                Bundle().withSpaceId(targetSpaceId))
    }
    override fun toOwnableSpaceFeature(): String = "events"

}
