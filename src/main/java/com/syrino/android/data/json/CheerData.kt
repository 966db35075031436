/*
 * Holds a JSON-mapped cheer and its author, exposing the author's names and avatar and whether the
 * current user made it.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.User

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class CheerData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1L

    @SerializedName("created_at")
    var createdAt: String = ""

    @SerializedName("user")
    @JvmField var user = PersonThinData()

    val avatarUrl get() = user.avatarUrl

    val userFirstName get() = user.firstName

    val userFullName get() = user.fullName

    /**
     * Renamed on the JVM so the property getter does not clash with the function of the same name.
     */
    val isCurrentUserCheer: Boolean @JvmName("isCurrentUserCheerValue") get() = isCurrentUserCheer()
    fun isCurrentUserCheer(): Boolean
    {
        return user.id == User.current().id
    }

    override fun isEmpty() = id < 0L

    companion object
    {
        @JvmStatic
        fun createFromCurrentUser(): CheerData
        {
            // The id stays -1, so a cheer built here reports isEmpty as true.
            return CheerData().apply {
                val timeKeeper = TimeKeeper.getInstance()
                createdAt = timeKeeper.getServerTimeISO8601()
                user = User.current().toPersonThin()
            }
        }
    }
}
