/*
 * Holds shared-preference key names and builds per-network, per-user and per-feed keys by
 * appending an id or name to a private prefix. Default arguments read Network.current() or
 * User.current() at call time, so a key built without an argument follows whichever network or
 * user is current then.
 */
package com.syrino.android.models.configs

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

class SharedPrefsConfig {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getDraftPostKey(isQuestion: Boolean = false): String {
            // No separator sits between prefix and id: network id 42 gives "pref_draft_post42", or
            // "pref_draft_question42" for a question.
            val postType = if (isQuestion) PREF_DRAFT_QUESTION else PREF_DRAFT_POST
            return "$postType${Network.current().id}"
        }

        @JvmStatic
        @JvmOverloads
        fun getLastPastDueReminderTimestampKey(networkId: Long = Network.current().id): String {
            // The prefix itself ends in an underscore, so network 7 gives
            // "pref_last_past_due_reminder_timestamp_7".
            return "$PREF_LAST_PAST_DUE_REMINDER_TIMESTAMP_$networkId"
        }

        @JvmStatic
        fun getShouldShowWelcomeChecklistDetailKey(userId: Long = User.current().id): String {
            return "$PREF_SHOULD_SHOW_WELCOME_CHECKLIST_DETAIL_$userId"
        }

        @JvmStatic
        @JvmOverloads
        fun getStickyNavigationDestinationKey(userId: Long = User.current().id): String {
            return "$PREF_STICKY_NAVIGATION_DESTINATION_$userId"
        }

        fun buildFeedCacheKey(feedKey: String): String {
            return "$PREF_FEED_CACHE_$feedKey"
        }

        const val PREF_APP_TOKEN = "pref_app_token"
        const val PREF_APP_CONTRAST_MODE = "pref_app_contrast_mode"
        const val PREF_AUTOPLAY_FACE_EXPLORER = "pref_autoplay_faceexplorer"
        const val PREF_CURRENT_COMMUNITY_ID = "pref_current_community_id"
        private const val PREF_DRAFT_POST = "pref_draft_post"
        private const val PREF_DRAFT_QUESTION = "pref_draft_question"
        const val PREF_ENABLE_PULSE_ANIMATION = "pref_enable_pulse_animation"
        const val PREF_JIRA_SQUAD_FRIENDLY = "pref_jira_squad_friendly"
        const val PREF_JIRA_USER_FRIENDLY = "pref_jira_user_friendly"
        const val PREF_JIRA_SQUAD = "pref_jira_squad"
        const val PREF_JIRA_USER = "pref_jira_user"
        const val PREF_LOCATION = "pref_location"
        const val PREF_UTM = "pref_utm"
        const val PREF_MAINTENANCE_URL = "pref_maintenance_url"
        const val PREF_MUTE_POST_WARNING = "pref_mute_post_warning"
        const val PREF_SHOWED_NEW_COMMUNITY_ALERT = "pref_showed_new_community_alert"
        const val PREF_SHOWED_VISIBILITY_CONTEXT_TOOLTIP = "pref_showed_visibility_context_tooltip"
        const val PREF_USER_TOKEN = "pref_user_token_v2"
        const val PREF_UUID = "pref_uuid"
        private const val PREF_LAST_PAST_DUE_REMINDER_TIMESTAMP_ = "pref_last_past_due_reminder_timestamp_"
        private const val PREF_SHOULD_SHOW_WELCOME_CHECKLIST_DETAIL_ = "pref_should_show_welcome_checklist_detail_"
        private const val PREF_STICKY_NAVIGATION_DESTINATION_ = "pref_sticky_navigation_destination_"
        private const val PREF_FEED_CACHE_ = "pref_feed_cache_"
    }
}
