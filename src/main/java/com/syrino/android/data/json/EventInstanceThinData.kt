/*
 * Describes one occurrence of an event: a string id and index, start and end times kept as
 * strings, flags for neighbouring occurrences and RSVP counts. The class is open for subclassing,
 * and EventData uses it both for its current instance and for its upcoming list.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class EventInstanceThinData : JsonData()
{
    companion object
    {
        private const val JSON_ID = "id"
        private const val JSON_INDEX = "index"
        private const val JSON_STARTS_AT = "starts_at"
        private const val JSON_ENDS_AT = "ends_at"
        private const val JSON_HAS_NEXT = "has_next"
        private const val JSON_HAS_PREVIOUS = "has_previous"
        private const val JSON_EFFECTIVE_LOCK_RSVPS = "effective_lock_rsvps"
        private const val JSON_RSVP_YES_COUNT = "rsvp_yes_count"
        private const val JSON_RSVP_MAYBE_COUNT = "rsvp_maybe_count"
        private const val JSON_RSVP_NO_COUNT = "rsvp_no_count"
    }

    @SerializedName(JSON_EFFECTIVE_LOCK_RSVPS)
    @JvmField
    var effectiveLocksRsvps = false

    @SerializedName(JSON_HAS_NEXT)
    @JvmField
    var hasNext = false

    @SerializedName(JSON_HAS_PREVIOUS)
    @JvmField
    var hasPrevious = false

    /**
     * The RSVP counts default to 0 rather than DEFAULT_INT, so a missing count reads as no
     * responses.
     */
    @SerializedName(JSON_RSVP_MAYBE_COUNT)
    @JvmField
    var rsvpMaybeCount = 0

    @SerializedName(JSON_RSVP_NO_COUNT)
    @JvmField
    var rsvpNoCount = 0

    @SerializedName(JSON_RSVP_YES_COUNT)
    @JvmField
    var rsvpYesCount = 0

    @SerializedName(JSON_ID)
    @JvmField
    var id = ""

    @SerializedName(JSON_INDEX)
    @JvmField
    var index = ""

    @SerializedName(JSON_STARTS_AT)
    @JvmField
    var startsAt = ""

    @SerializedName(JSON_ENDS_AT)
    @JvmField
    var endsAt = ""

    /**
     * Non-empty only when both id and index are non-blank; for example, id 42 with a blank index
     * is still empty.
     */
    override fun isEmpty(): Boolean =  !(id.isNotBlank() && index.isNotBlank())
}
