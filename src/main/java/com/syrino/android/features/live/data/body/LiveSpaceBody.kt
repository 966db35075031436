/*
 * Request body for starting a live space, built from a LiveBroadcast's chosen settings and
 * serialized by Gson under snake_case names.
 */
package com.syrino.android.features.live.data.body

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.models.LiveBroadcast

/**
 * Request body that starts a live space in a parent space.
 */
class LiveSpaceBody
{
    @SerializedName("name")
    var name: String = ""

    @SerializedName("notify_members")
    var notifyMembers: Boolean = true

    @SerializedName("should_record")
    var shouldRecord: Boolean = false

    companion object
    {
        @JvmStatic
        fun createFromBroadcast(context: Context, broadcast: LiveBroadcast): LiveSpaceBody
        {
            return LiveSpaceBody().apply {
                // The title is resolved to text with the context and then trimmed, so surrounding
                // whitespace is not sent.
                name = broadcast.title.get(context).trim()
                notifyMembers = broadcast.shouldNotifyMembers
                shouldRecord = broadcast.shouldRecord
            }
        }
    }
}
