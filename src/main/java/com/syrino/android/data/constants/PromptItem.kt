/*
 * Maps each profile item key in prompt data to a fixed English label wrapped as an MNString. The
 * keys also serve as the constants that callers compare against prompt data.
 */
package com.syrino.android.data.constants

import com.syrino.android.app.models.strings.MNString

/**
 * Profile items a prompt card asks the member to fill in ("item" in prompt data).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PromptItem
{
    companion object
    {
        const val AVATAR = "avatar"
        const val BIO = "bio"
        const val LOCATION = "location"
        const val INTRODUCTION = "introduction"
        const val SEGMENT = "segment"
        const val NOTIFICATIONS = "notifications"

        // The labels are plain literals, not string resources. A key outside the six listed yields
        // an MNString built from the empty string.
        fun getDisplayString(item: String): MNString = MNString.fromString(when (item)
        {
            AVATAR -> "Avatar"
            BIO -> "Bio"
            LOCATION -> "Location"
            INTRODUCTION -> "Introduction"
            SEGMENT -> "Segment"
            NOTIFICATIONS -> "Notifications"
            else -> ""
        })
    }
}
