/*
 * Holds the Chime media region and placement URLs from the broadcast's client SDK JSON and
 * converts them into the SDK's MediaPlacement.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.MediaPlacement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class ChimeSdkData : JsonData() {

    @SerializedName("media_placement")
    @JvmField
    var mediaPlacementData: MediaPlacementData = MediaPlacementData()

    @SerializedName("media_region")
    @JvmField
    var mediaRegion: String = ""

    /**
     * Copies the two audio URLs plus the signaling, TURN control and event ingestion URLs, field
     * for field.
     */
    val mediaPlacement: MediaPlacement
        get() = MediaPlacement(
            audioFallbackUrl = mediaPlacementData.audioFallbackUrl,
            audioHostUrl = mediaPlacementData.audioHostUrl,
            signalingUrl = mediaPlacementData.signalingUrl,
            turnControlUrl = mediaPlacementData.turnControlUrl,
            eventIngestionUrl = mediaPlacementData.eventIngestionUrl,
        )

    override fun isEmpty(): Boolean {
        return mediaRegion.isBlank()
    }
}
