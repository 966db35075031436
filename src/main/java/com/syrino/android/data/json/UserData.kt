/*
 * Describes a user account as Gson maps it from a JSON object. It extends PersonThinData with ban
 * and removal status, ambassador and referral details, privacy consents, subscription and purchase
 * state, interaction ids, RSVPs, notification settings, counters and onboarding data. It has no
 * logic: each property binds one JSON key through @SerializedName, and the Kotlin name often
 * differs from the key. Every property has a non-null default, and the class has a no-argument
 * constructor, so keys missing from the JSON keep these initial values.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.json.data.UserOnboardingData

/**
 * Extending PersonThinData means one Gson pass over the user JSON also fills the inherited person
 * fields.
 */
class UserData : PersonThinData() {
    @JvmField @SerializedName("account_banned")                        var isBanned                                 = false
    @JvmField @SerializedName("is_blacklisted")                        var isBlacklisted                            = false
    /**
     * Starts as a fresh IntroductionData rather than null, so its fields can be read even when the
     * JSON has no introduction object.
     */
    @JvmField @SerializedName("introduction")                          var introduction: IntroductionData           = IntroductionData()
    @JvmField @SerializedName("time_zone")                             var timeZone                                 = ""
    @JvmField @SerializedName("sso_profile_url")                       var ssoProfileUrl                            = ""
    @JvmField @SerializedName("referral_link")                         var referralLink                             = ""
    @JvmField @SerializedName("ambassador_status_message")             var ambassadorStatusMessage                  = ""
    @JvmField @SerializedName("ambassador_host_message")               var ambassadorHostMessage                    = ""
    @JvmField @SerializedName("ambassador_congratulation_message")     var ambassadorCongratsMessage                = ""
              @SerializedName("ambassador_level_id")                         var ambassadorLevelId                        = 0L
              @SerializedName("ambassador_new_level_reached")                var newAmbassadorLevelReached                = false
    /**
     * Holds AmbassadorCollectRewardData objects, not ids, and stays a mutable empty list when the
     * key is missing.
     */
    @JvmField @SerializedName("ambassador_achieved_levels")            var ambassadorAchievedLevels                 = mutableListOf<AmbassadorCollectRewardData>()
    @JvmField @SerializedName("referral_count")                        var referralCount                            = 0
    /**
     * All four privacy flags start false, so a missing key reads as not accepted.
     */
    @JvmField @SerializedName("privacy_for_commercial_emails_accepted") var privacyCommercialEmailsAccepted          = false
    @JvmField @SerializedName("privacy_for_members_accepted")          var privacyMemberAccepted                    = false
    @JvmField @SerializedName("privacy_for_hosts_accepted")            var privacyHostAccepted                      = false
    @JvmField @SerializedName("privacy_for_activity_emails_accepted")  var privacyActivityEmailsAccepted            = false
    @JvmField @SerializedName("has_ongoing_subscription")              var hasOngoingSubscription                   = false
    @JvmField @SerializedName("has_canceling_network_subscription")    var hasCancelingNetworkSubscription          = false
    /**
     * Kept as the raw JSON string, empty when absent, and nothing in this class parses it into a
     * date.
     */
    @JvmField @SerializedName("canceling_network_subscription_end_date") var cancelingNetworkSubscriptionEndDate          = ""
                                                                                                                     
    /**
     * These id lists default to mutable empty lists, so a contains check returns false instead of
     * failing when a key is missing.
     */
    @JvmField @SerializedName("purchased_space_ids")                   var purchasedSpaceIds                        = mutableListOf<Long>()
    @JvmField @SerializedName("subscribed_space_ids")                  var subscribedSpaceIds                       = mutableListOf<Long>()
    @JvmField @SerializedName("subscribed_free_space_ids")             var subscribedFreeSpaceIds                   = mutableListOf<Long>()
    @JvmField @SerializedName("past_due_space_ids")                    var pastDueSpaceIds                          = mutableListOf<Long>()
              @SerializedName("has_payments_past_due_subscription")          var hasPastDueSubscription                   = false
              @SerializedName("next_past_due_subscription_platform")         var nextPastDueSubscriptionPlatform          = ""
    @JvmField @SerializedName("has_active_apple_subscription")         var hasActiveAppleSubscription               = false
    @JvmField @SerializedName("purchased_token_gated_bundle_space_ids") var purchasedTokenGatedBundleSpaceIds         = mutableListOf<Long>()
    @JvmField @SerializedName("purchased_bundle_ids")                  var purchasedBundleIds                       = mutableListOf<Long>()
    @JvmField @SerializedName("subscribed_bundle_ids")                 var subscribedBundleIds                      = mutableListOf<Long>()
    @JvmField @SerializedName("previously_bought_bundle_ids")          var previouslyBoughtBundleIds                = mutableListOf<Long>()
    @JvmField @SerializedName("purchased_token_gated_bundle_ids")      var purchasedTokenGatedBundleIds             = mutableListOf<Long>()
    /**
     * Both coordinates default to 0.0, a value that cannot be told apart from a real reading of
     * zero.
     */
    @JvmField @SerializedName("latitude")                              var latitude                                 = 0.0
    @JvmField @SerializedName("longitude")                             var longitude                                = 0.0

    @JvmField @SerializedName("cheered_post_ids")                      var cheeredPostIds                           = mutableListOf<Long>()
    @JvmField @SerializedName("cheered_comment_ids")                   var cheeredCommentIds                        = mutableListOf<Long>()
    @JvmField @SerializedName("commented_post_ids")                    var commentedPostIds                         = mutableListOf<Long>()
    @JvmField @SerializedName("replied_comment_ids")                   var repliedCommentIds                        = mutableListOf<Long>()
    /**
     * Typed List<UserPollData>, so its elements are poll records, not Long ids like the
     * neighbouring lists, and the read-only type allows no appending.
     */
    @JvmField @SerializedName("answered_post_ids")                     var answeredPostIds: List<UserPollData>      = mutableListOf()
    @JvmField @SerializedName("followed_member_ids")                   var followedMemberIds                        = mutableListOf<Long>()
    @JvmField @SerializedName("blacklisted_member_ids")                var blacklistedMemberIds                     = mutableListOf<Long>()
    /**
     * The key flex_space_ids maps to joinedSolmeBexIds, and the two moderator and host lists below
     * follow the same key-to-name pattern.
     */
    @JvmField @SerializedName("flex_space_ids")                        var joinedSolmeBexIds                       = mutableListOf<Long>()
    @JvmField @SerializedName("moderator_flex_space_ids")              var moderatorSolmeBexIds                    = mutableListOf<Long>()
    @JvmField @SerializedName("host_flex_space_ids")                   var hostSolmeBexIds                         = mutableListOf<Long>()

    /**
     * JSON object keys are always strings, and Gson converts each one here into a Long event id
     * while keeping the value as the raw string.
     */
    @JvmField @SerializedName("rsvps_by_event_ids")                    var rsvpsMap: MutableMap<Long, String>       = hashMapOf()
    /**
     * Unlike rsvpsMap, these keys stay strings, so instance ids are matched as text.
     */
    @JvmField @SerializedName("rsvps_by_instance_ids")                 var rsvpsInstanceMap: MutableMap<String, String> = hashMapOf()

    /**
     * Declared as a read-only List with an empty default, so an update replaces the whole list
     * instead of appending to it.
     */
    @JvmField @SerializedName("last_seen_feed_ids")                    var lastSeenFeedIds                          = emptyList<String>()

    /**
     * Keys are converted to Long post ids as in rsvpsMap, and the values stay raw strings.
     */
    @JvmField @SerializedName("blacklisted_by_post_id")                var blacklistedPostsMap: MutableMap<Long, String> = hashMapOf()
    @JvmField @SerializedName("saved_post_ids")                        var savedPostIds                             = emptyList<Long>()

    @JvmField @SerializedName("notification_delivery")                 var notificationDeliverySettings             = mutableListOf<NotificationDeliveryData>()
    @JvmField @SerializedName("notification_settings")                 var notificationSettings                     = mutableListOf<NotificationSettingsData>()
    /**
     * A Long whose unit is not stated here, and it is 0L when the key is absent.
     */
    @JvmField @SerializedName("greeting_popup_delay")                  var greetingPopupDelay                       = 0L

    @JvmField @SerializedName("email")                                 var email                                    = ""
    @JvmField @SerializedName("sync_calendar_link")                    var syncCalendarLink                         = ""
    @JvmField @SerializedName("sync_my_calendar_link")                 var syncMyCalendarLink                       = ""

    @JvmField @SerializedName("user_token")                            var newUserToken                             = ""
    @JvmField @SerializedName("greeting_popup_url")                    var greetingPopupUrl                         = ""
    @JvmField @SerializedName("prompt_for_review")                     var promptForReview                          = false
    @JvmField @SerializedName("needs_to_pay")                          var needsToPay                               = false
              @SerializedName("needs_payment_authorization")                 var needsPaymentAuthorization                = false
    @JvmField @SerializedName("follower_count")                        var followersCount                           = 0
    @JvmField @SerializedName("following_count")                       var followingCount                           = 0

    @JvmField @SerializedName("unread_notification_count")             var unreadNotificationCount                  = 0
    /**
     * The key network_unread_message_count maps to unreadChatCount.
     */
    @JvmField @SerializedName("network_unread_message_count")          var unreadChatCount                          = 0

    @JvmField @SerializedName("channel_name")                          var channelName                              = ""
    @JvmField @SerializedName("is_member")                             var isMember                                 = false
    @JvmField @SerializedName("has_new_events")                        var hasNewEvents                             = false
    @JvmField @SerializedName("account_removed")                       var isRemoved                                = false

    /**
     * Starts as a fresh UserOnboardingData, so an object is there to read even when the key is
     * missing.
     */
    @JvmField @SerializedName("onboarding_data")                       var onboardingData                           = UserOnboardingData()
}
