/*
 * Holds the Chime media URLs read from the media_placement JSON object, and ChimeSdkData copies
 * five of them into the SDK's MediaPlacement.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class MediaPlacementData : JsonData() {

    @SerializedName("audio_host_url")
    @JvmField
    var audioHostUrl: String = ""

    @SerializedName("audio_fallback_url")
    @JvmField
    var audioFallbackUrl: String = ""

    @SerializedName("screen_data_url")
    @JvmField
    var screenDataUrl: String = ""

    @SerializedName("screen_sharing_url")
    @JvmField
    var screenSharingUrl: String = ""

    @SerializedName("screen_viewing_url")
    @JvmField
    var screenViewingUrl: String = ""

    @SerializedName("signaling_url")
    @JvmField
    var signalingUrl: String = ""

    @SerializedName("turn_control_url")
    @JvmField
    var turnControlUrl: String = ""

    @SerializedName("event_ingestion_url")
    @JvmField
    var eventIngestionUrl: String = ""

    override fun isEmpty(): Boolean {
        // Emptiness rests only on audioHostUrl being blank, so a placement with other URLs but no
        // audio host counts as empty.
        return audioHostUrl.isBlank()
    }
}
