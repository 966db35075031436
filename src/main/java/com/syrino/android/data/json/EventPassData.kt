/*
 * Holds an event's external link with its type, external id and password; the record counts as
 * empty whenever the link is blank, whatever the other three fields hold.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventPassData : JsonData() {

    @SerializedName("external_event_link")
    @JvmField
    var externalEventLink: String = ""

    @SerializedName("external_event_link_type")
    @JvmField
    var externalEventLinkType: String = ""

    @SerializedName("external_event_id")
    @JvmField
    var externalEventId: String = ""

    @SerializedName("external_event_link_password")
    @JvmField
    var externalEventPassword: String = ""

    override fun isEmpty(): Boolean = externalEventLink.isBlank()
}
