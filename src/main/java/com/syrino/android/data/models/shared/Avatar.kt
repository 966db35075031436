package com.syrino.android.data.models.shared

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.profile.screens.ProfileFragment
import java.io.Serializable

/**
 * What an avatar view shows for one person: the picture, an optional mini avatar and activity
 * count, and which live status (presence, chat flags) it follows.
 */
open class Avatar @JvmOverloads constructor(
    person: PersonThinData = PersonThinData(),
    var updateTrackingMode: UpdateTrackingMode = UpdateTrackingMode.NONE
) : ParticipantItem, Serializable
{
    enum class UpdateTrackingMode
    {
        // No live status is shown.
        NONE,
        // Only the online indicator follows presence.
        PRESENCE_ONLY,
        // Presence plus the private chat and blocked flags.
        ALL_STATUS
    }

    var person: PersonThinData = person

    open val id: Long
        get() = person.id

    var avatarUrl: String = person.avatarUrl
        @JvmName("assignAvatarUrl") set

    // A drawable shown when there is no url; -1 for none.
    var avatarResId: Int = -1
    var miniAvatarUrl: String = ""
    var showActivityIndicator: Boolean = false
    var activityIndicatorCount: Int = 0
    var showCloseIcon: Boolean = false

    val isActivityIndicatorZero: Boolean get() = activityIndicatorCount <= 0
    val hasMiniAvatarUrl: Boolean get() = miniAvatarUrl.isNotBlank()
    val isHost: Boolean get() = person.role == "host"

    fun setAvatarUrl(url: String)
    {
        avatarUrl = url
    }

    fun resetIndicatorCount()
    {
        activityIndicatorCount = 0
    }

    fun clearMiniAvatar()
    {
        miniAvatarUrl = ""
    }

    fun openProfile()
    {
        if (id > 0) ProfileFragment.createForUser(id).show()
    }

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun createForPerson(
            person: PersonThinData?,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.NONE,
            showCloseIcon: Boolean = false
        ): Avatar = Avatar(person ?: PersonThinData(), trackingMode).also { it.showCloseIcon = showCloseIcon }
    }
}
