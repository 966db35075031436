/*
 * Lists the feature keys a space tab may carry and maps each to a string resource for its default
 * name; the same map decides which keys count as valid.
 */
package com.syrino.android.features.flexspaces.data

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The feature keys a space's tabs can carry, with their default names.
 */
object OwnableSpaceFeature
{
    const val COURSE_CONTENT = "course_content"
    const val DISCOVERY = "discovery"
    const val EVENTS = "events"
    const val EVENT_PAGE = "event_page"
    const val MEMBER_LIST = "member_list"
    const val CHAT = "chat"
    const val FEED = "feed"
    const val SPACE_PAGE = "space_page"
    const val HASHTAB = "hashtab"

    // Each of the nine keys above has an entry, so a key that is not in this map is neither valid
    // nor named.
    private val defaultNames = mapOf(
        COURSE_CONTENT to R.string.course_content_feature,
        DISCOVERY to R.string.discovery,
        EVENTS to R.string.events,
        EVENT_PAGE to R.string.event_page_feature,
        MEMBER_LIST to R.string.members,
        CHAT to R.string.chat,
        FEED to R.string.feed_feature,
        SPACE_PAGE to R.string.space_page_feature,
        HASHTAB to R.string.hashtags,
    )

    // A null key, or any key outside the map, is reported as invalid.
    @JvmStatic
    fun isValidFeature(feature: String?): Boolean = feature != null && feature in defaultNames

    /** The feature's built-in name; empty for an unknown key. */
    @JvmStatic
    fun getDefaultName(feature: String): MNString =
        defaultNames[feature]?.let { MNString.fromStringRes(it) } ?: MNString.EMPTY
}
