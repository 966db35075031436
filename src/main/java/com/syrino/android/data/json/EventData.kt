/*
 * Extends post data with event settings, external and calendar links, a time zone and recurrence
 * details, all filled by Gson from snake_case keys. An event holds one current instance in
 * eventInstance plus a list of upcoming instances and readable recurrence rule texts.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class EventData : PostData() {

    companion object {

        /**
         * Uses apply to set eventInstance on the object that instanceData.event returns and then
         * returns that same object. The assignment compiles only because EventInstanceData is a
         * subtype of EventInstanceThinData.
         */
        @JvmStatic
        fun createFromInstance(instanceData: EventInstanceData) = instanceData.event.apply { eventInstance = instanceData }
    }

    @SerializedName("has_external_event_link")
    @JvmField
    var hasExternalEventLink: Boolean = false

    @SerializedName("hidden_from_feed")
    @JvmField
    var hiddenFromFeed: Boolean = false

    @SerializedName("is_recurring")
    @JvmField
    var isRecurring: Boolean = false

    @SerializedName("lock_rsvps_per_instance")
    @JvmField
    var lockRsvpsPerInstance: Boolean = false

    @SerializedName("restricted_event")
    @JvmField
    var restrictedEvent: Boolean = false

    @SerializedName("rsvp_enabled")
    @JvmField
    var rsvpEnabled: Boolean = false

    @SerializedName("event_type")
    @JvmField
    var eventType: String = ""

    @SerializedName("time_zone")
    @JvmField
    var timeZone: String = ""

    @Deprecated("This property will disappear soon, it should ONLY be used in FlexSpaces-OFF Networks.")
    @SerializedName("live_chat_link")
    @JvmField
    var textChatLink: String = ""

    @SerializedName("calendar_link")
    @JvmField
    var calendarLink: String = ""

    @SerializedName("external_event_link_type")
    @JvmField
    var externalEventLinkType: String = ""

    val videoHeader: HeaderVideoData
        get() = headerVideo

    /**
     * Starts as a fresh instance whose blank id and index make it empty until the payload or
     * createFromInstance supplies one.
     */
    @SerializedName("event_instance")
    @JvmField
    var eventInstance: EventInstanceThinData = EventInstanceThinData()

    @SerializedName("upcoming_event_instances")
    @JvmField
    var upcomingEventInstances: List<EventInstanceThinData> = emptyList()

    @SerializedName("recurrence_rule_texts")
    @JvmField
    var recurrenceRuleTexts: List<EventRecurrenceRuleData> = emptyList()

    /**
     * Makes clone public and passes the call to the superclass implementation.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
