/*
 * Gson fills this object from the boot configuration JSON. Every field starts with a default, so a
 * value the server leaves out keeps the built-in one. The nested InstallationData holds this
 * device's record, while the other fields are flat settings: switches, links, keys, page sizes,
 * throttles, length limits and accepted media types. The object counts as empty only when the
 * installation, the network list and the maintenance URL are all unset at once.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * The app configuration the server returns at boot: limits, page sizes, links, keys, and the
 * networks and device installation of the signed-in user.
 */
class AppConfigData : JsonData() {

    companion object {
        /**
         * Each instance whose JSON lacks the matching field keeps a reference to these same array
         * objects. An element changed there therefore shows up in every such instance.
         */
        @JvmField val DEFAULT_SUPPORTED_IMAGE_TYPES = arrayOf("image/jpeg", "image/png", "image/gif", "image/webp")
        @JvmField val DEFAULT_SUPPORTED_VIDEO_TYPES = arrayOf("video/mp4", "video/quicktime", "video/webm", "video/3gpp")
    }

    /**
     * This device's installation record: its push token and realtime channel.
     */
    class InstallationData : JsonData() {
        @SerializedName("id") @JvmField var id: Long = -1L
        @SerializedName("device_token") @JvmField var deviceToken: String = ""
        @SerializedName("channel_name") @JvmField var channelName: String = ""

        /**
         * Empty only when the id and the token are both unset, so a record with only a device
         * token still counts as present.
         */
        override fun isEmpty() = id < 0L && deviceToken.isBlank()
    }

    /**
     * Starts as an empty record rather than null when the JSON omits the field.
     */
    @SerializedName("installation") @JvmField var installation: InstallationData = InstallationData()
    /**
     * An empty list here is one of the three conditions that isEmpty requires.
     */
    @SerializedName("networks") @JvmField var networkDataList: MutableList<NetworkData> = mutableListOf()
    @SerializedName("pending_invite_request_network_ids") @JvmField var pendingInviteRequestNetworkIds: MutableList<Long> = mutableListOf()
    @SerializedName("impression_data") @JvmField var impressionData: ImpressionData = ImpressionData()
    @SerializedName("force_upgrade") @JvmField var forceUpgrade: Boolean = false
    @SerializedName("disable_create_network") @JvmField var disableCreateNetwork: Boolean = false
    @SerializedName("use_strict_privacy") @JvmField var useStrictPrivacy: Boolean = false
    @SerializedName("enable_bug_reporter") @JvmField var enableBugReporter: Boolean = false

    @SerializedName("android_package_name") @JvmField var androidPackageName: String = ""
    @SerializedName("maintenance_message_url") @JvmField var maintenanceMessageUrl: String = ""
    @SerializedName("boot_message") @JvmField var bootMessage: String = ""
    @SerializedName("analytics_key") @JvmField var analyticsKey: String = ""
    @SerializedName("app_download_link") @JvmField var appDownloadLink: String = ""
    @SerializedName("help_page_link") @JvmField var helpPageLink: String = ""
    @SerializedName("privacy_policy_link") @JvmField var privacyPolicyLink: String = ""
    @SerializedName("terms_of_use_link") @JvmField var termsOfUseLink: String = ""
    @SerializedName("report_problem_link") @JvmField var reportProblemLink: String = ""
    @SerializedName("native_video_faq_link") @JvmField var nativeVideoFaqLink: String = ""
    @SerializedName("subscription_apple_manage_link") @JvmField var subscriptionAppleManageLink: String = ""
    @SerializedName("subscription_help_page_link") @JvmField var subscriptionHelpPageLink: String = ""
    @SerializedName("linkedin_callback_link") @JvmField var linkedInCallbackLink: String = ""
    // "$link$" is replaced with the member's calendar link.
    @SerializedName("sync_calendar_link_template") @JvmField var syncCalendarLinkTemplate: String = ""
    @SerializedName("external_policy_name") @JvmField var externalPolicyName: String = ""
    @SerializedName("external_policy_url") @JvmField var externalPolicyUrl: String = ""
    /**
     * Keyed by external event type; a type with no entry gives null on lookup.
     */
    @SerializedName("external_event_type_icons") @JvmField var externalEventTypeIcons: Map<String, String> = mapOf()
    @SerializedName("external_event_type_names") @JvmField var externalEventTypeNames: Map<String, String> = mapOf()
    @SerializedName("post_detail_css") @JvmField var postDetailCss: String = ""
    @SerializedName("post_detail_css_override") @JvmField var postDetailCssOverride: String = ""
    @SerializedName("hashtag_regex") @JvmField var hashtagRegex: String = ""

    @SerializedName("adwords_create_network_conversion_id") @JvmField var adWordsCreateNetworkConversionId: String = ""
    @SerializedName("adwords_create_network_conversion_label") @JvmField var adWordsCreateNetworkConversionLabel: String = ""
    @SerializedName("gif_provider_name") @JvmField var gifProviderName: String = ""
    @SerializedName("jira_auth_email") @JvmField var jiraAuthEmail: String = ""
    @SerializedName("jira_auth_key") @JvmField var jiraAuthKey: String = ""
    @SerializedName("youtube_api_key") @JvmField var youtubeApiKey: String = ""
    @SerializedName("zoom_sdk_key") @JvmField var zoomSdkKey: String = ""
    @SerializedName("zoom_sdk_secret") @JvmField var zoomSdkSecret: String = ""

    /**
     * Chat messages fetched per page: 25 unless the server sends another value.
     */
    @SerializedName("chat_page_size") @JvmField var chatPageSize: Int = 25
    /**
     * The default of 86400 seconds is 24 hours.
     */
    @SerializedName("chat_separator_seconds") @JvmField var chatSeparatorSeconds: Int = 86400
    /**
     * The default of 120 seconds is two minutes.
     */
    @SerializedName("chat_set_gap_seconds") @JvmField var chatSetGapSeconds: Int = 120
    /**
     * Comments and replies are each fetched five at a time by default.
     */
    @SerializedName("comment_page_size") @JvmField var commentPageSize: Int = 5
    @SerializedName("reply_page_size") @JvmField var replyPageSize: Int = 5
    @SerializedName("conversation_page_size") @JvmField var conversationPageSize: Int = 25
    @SerializedName("gif_page_size") @JvmField var gifPageSize: Int = 25
    @SerializedName("search_page_size") @JvmField var searchPageSize: Int = 25
    @SerializedName("highlighted_hashtag_page_size") @JvmField var highlightedHashtagPageSize: Int = 25
    @SerializedName("countdown_interval_seconds") @JvmField var countdownInternalSeconds: Int = 1
    /**
     * Defaults of 30 and 40 minutes, so the time to live outlasts the throttle by 10 minutes.
     */
    @SerializedName("event_indicator_fetch_throttle_minutes") @JvmField var eventIndicatorFetchThrottleMinutes: Int = 30
    @SerializedName("event_indicator_fetch_time_to_live_minutes") @JvmField var eventIndicatorFetchTimeToLiveMinutes: Int = 40
    /**
     * The default of 1440 minutes is one day.
     */
    @SerializedName("feed_stale_interval_minutes") @JvmField var feedStaleIntervalMinutes: Int = 1440
    @SerializedName("last_seen_feed_ids_cap") @JvmField var lastSeenFeedIdsCap: Int = 2
    @SerializedName("link_toast_timeout_seconds") @JvmField var linkToastTimeoutSeconds: Int = 7
    @SerializedName("live_event_check_throttle_seconds") @JvmField var liveEventCheckThrottleSeconds: Int = 30
    @SerializedName("new_activity_throttle_seconds") @JvmField var newActivityThrottleSeconds: Int = 60
    /**
     * 2 * 60 * 60 = 7200 seconds, or two hours.
     */
    @SerializedName("past_due_reminder_seconds") @JvmField var pastDueReminderSeconds: Int = 2 * 60 * 60
    @SerializedName("max_group_conversation_members") @JvmField var maxGroupConversationMembers: Int = 8
    @SerializedName("max_message_length") @JvmField var maxMessageLength: Int = 2000
    @SerializedName("max_personal_links") @JvmField var maxPersonalLinks: Int = 10
    @SerializedName("maximum_announcement_length") @JvmField var maximumAnnouncementLength: Int = 1000
    @SerializedName("maximum_choice_text_length") @JvmField var maximumChoiceTextLength: Int = 208
    @SerializedName("maximum_question_post_length") @JvmField var maximumQuestionPostLength: Int = 190
    @SerializedName("maximum_live_title_length") @JvmField var maximumLiveTitleLength: Int = 50
    @SerializedName("maximum_networks") @JvmField var maximumNetworks: Int = 20
    @SerializedName("maximum_post_text_length") @JvmField var maximumPostTextLength: Int = 20_000
    @SerializedName("minimum_password_length") @JvmField var minimumPasswordLength: Int = 6
    /**
     * 26214400 = 25 × 1024 × 1024 bytes, the size the display string on the next field shows as
     * "25MB".
     */
    @SerializedName("maximum_file_size") @JvmField var maximumFileSize: Long = 26214400L
    /**
     * Display text that is not derived from maximumFileSize, so the two fields must be changed
     * together to stay in step.
     */
    @SerializedName("maximum_file_size_human") @JvmField var maximumFileSizeHuman: String = "25MB"
    /**
     * The default bounds are reciprocals, 3 and 1/3 (about 0.333), so the allowed range is
     * symmetric around a ratio of 1.
     */
    @SerializedName("maximum_image_cropping_aspect_ratio") @JvmField var maximumImageCroppingAspectRatio: Float = 3f
    @SerializedName("minimum_image_cropping_aspect_ratio") @JvmField var minimumImageCroppingAspectRatio: Float = 1f / 3f
    /**
     * A fraction of 1, where 0.95 means 95 percent.
     */
    @SerializedName("video_processing_progress_cap") @JvmField var videoProcessingProgressCap: Float = 0.95f
    @SerializedName("video_progress_frequency") @JvmField var videoProgressFrequency: Int = 0
    /**
     * When the JSON has this field, Gson sets a new array reference instead of filling the shared
     * companion array.
     */
    @SerializedName("supported_image_types") @JvmField var supportedImageTypes: Array<String> = DEFAULT_SUPPORTED_IMAGE_TYPES
    @SerializedName("supported_video_types") @JvmField var supportedVideoTypes: Array<String> = DEFAULT_SUPPORTED_VIDEO_TYPES

    // A configuration without any network was never filled from the server.
    override fun isEmpty() = installation.isEmpty() && networkDataList.isEmpty() && maintenanceMessageUrl.isBlank()
}
