package com.syrino.android.data.models.query

import java.io.Serializable

/**
 * Filters of a member list request, e.g. "hosts_moderators" or "instructors".
 */
class MemberQueryOptions private constructor(private val filter: String) : Serializable
{
    companion object
    {
        @JvmStatic
        fun create(filter: String): MemberQueryOptions = MemberQueryOptions(filter)
    }

    // Sent as the filter query; null (left out) when no filter is set.
    val filterQueryValue: String?
        get() = filter.ifBlank { null }
}
