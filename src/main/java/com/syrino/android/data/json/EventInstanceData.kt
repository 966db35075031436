package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One occurrence of an event, carrying the event it belongs to.
 */
class EventInstanceData : EventInstanceThinData() {
    @SerializedName("event") @JvmField var event: EventData = EventData()
}
