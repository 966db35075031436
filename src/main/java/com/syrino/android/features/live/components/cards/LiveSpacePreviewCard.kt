/*
 * Exposes a live space's display values by resolving LiveSpace.getOrCreate from the stored
 * LiveSpaceData on every read, alongside two mutable view flags kept on the card itself.
 */
package com.syrino.android.features.live.components.cards

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.live.data.LiveSpaceData

class LiveSpacePreviewCard(
    private val liveSpaceData: LiveSpaceData
) {
    val liveSpace: LiveSpace get() =
        LiveSpace.getOrCreate(liveSpaceData)

    val aspectRatio: Float get() = liveSpace.aspectRatio
    var isCentered = false
    val hostCount: Int get() = liveSpace.hostCount
    val memberCount: Int get() = liveSpace.memberCount
    /**
     * Starts true, so the video begins muted until the preview is tapped.
     */
    var isMuted = true
    val parentTag: Tag get() = liveSpace.parentTag
    val spaceId: Long get() = liveSpace.id
    val title: String get() = liveSpace.name
    val url: String get() = liveSpace.url
}
