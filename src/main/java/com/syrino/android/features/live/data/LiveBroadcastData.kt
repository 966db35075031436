/*
 * Identifies a broadcast by numeric id and external id and carries its Chime SDK data.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

open class LiveBroadcastData : JsonData() {
    @SerializedName("id")
    @JvmField
    var id: Long = -1

    @SerializedName("external_id")
    @JvmField
    var externalId: String = ""

    @SerializedName("client_sdk_data")
    @JvmField
    var chimeSdkData: ChimeSdkData = ChimeSdkData()

    override fun isEmpty(): Boolean {
        // externalId is what ChimeMeetingData passes on as the Chime meetingId.
        return externalId.isBlank()
    }
}
