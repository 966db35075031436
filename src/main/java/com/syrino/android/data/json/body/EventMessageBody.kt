/*
 * Pairs a message with a list of RSVP status strings and an optional instance index, serialized as
 * JSON.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class EventMessageBody @JvmOverloads constructor(
    @SerializedName("rsvp_statuses")
    var rsvpStatuses: List<String>,
    @SerializedName("message")
    var message: String,
    @SerializedName("instance_index")
    var instanceIndex: String? = null
)
