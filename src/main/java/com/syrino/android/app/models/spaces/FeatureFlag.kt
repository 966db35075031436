/*
 * Lists the server-side feature switches that FeatureFlagContainer implementations answer for
 * through isFeatureFlagEnabled, each constant pairing a Kotlin name with the string key the server
 * sends.
 */
package com.syrino.android.app.models.spaces

/**
 * A feature that the server turns on or off per network or space; fieldName is its key in the
 * "enabled_features" map.
 */
enum class FeatureFlag(val fieldName: String)
{
    /**
     * In every constant here fieldName is the constant's name in lower case, for example
     * WEB3_TOKENGATING as "web3_tokengating", so a new flag keeps the same pattern. Constants are
     * in alphabetical order, and ordinal and values() follow it, so inserting one shifts the
     * ordinals of all constants after it.
     */
    ADVANCED_BRANDING("advanced_branding"),
    AMBASSADOR("ambassador"),
    ANDROID_READ_ONLY_DIGITAL_PLANS("android_read_only_digital_plans"),
    ARTICLES("articles"),
    AUTOJOIN_SPACE("autojoin_space"),
    CHAT("chat"),
    CONTENT_PREVIEW("content_preview"),
    CONVERSATION_MUTING("conversation_muting"),
    COURSE_CONTENT("course_content"),
    DARK_MODE_BRAND_ASSETS("dark_mode_brand_assets"),
    EVENTS("events"),
    EVENT_PAGE("event_page"),
    FEED("feed"),
    FORCE_STRICT_PRIVACY("force_strict_privacy"),
    GIF_PICKER("gif_picker"),
    GROUP_CHAT("group_chat"),
    HASHTAGS("hashtags"),
    INDIVIDUAL_PRIVATE_CHAT_CONTROL("individual_private_chat_control"),
    LIVE_SPACE_ATTENDEES("live_space_attendees"),
    LOCATION("location"),
    MEMBER_ARTICLE_CREATION("member_article_creation"),
    MEMBER_EVENT_CREATION("member_event_creation"),
    MEMBER_INVITES("member_invites"),
    MEMBER_NATIVE_VIDEO_CREATION("member_native_video_creation"),
    MEMBER_POLL_CREATION("member_poll_creation"),
    MEMBER_POST_CREATION("member_post_creation"),
    MODERATOR_LIVE_STREAM_CREATION("moderator_live_stream_creation"),
    MODERATOR_NATIVE_VIDEO_CREATION("moderator_native_video_creation"),
    MULTISPEAKER("multispeaker"),
    POLLS("polls"),
    POSTS("posts"),
    POST_NATIVE_VIDEO("post_native_video"),
    PRIVATE_CHAT("private_chat"),
    PROMOTED_SPACE("promoted_space"),
    PUBLIC_ANSWERS_MULTIPLE_CHOICE("public_answers_multiple_choice"),
    RENDER_BETTER_EMBEDDED_LINKS("render_better_embedded_links"),
    REQUIRE_MEMBER_BILLING_ADDRESS("require_member_billing_address"),
    SEGMENTS("segments"),
    SPACE_HOST_LIVE_STREAM_CREATION("space_host_live_stream_creation"),
    SPACE_MODERATOR_LIVE_STREAM_CREATION("space_moderator_live_stream_creation"),
    TAX_ENABLED("tax_enabled"),
    TAX_INCLUSIVE("tax_inclusive"),
    WEB("web"),
    WEB3_TOKENGATING("web3_tokengating"),
    /**
     * The semicolon ends the constant list; any property or function added to the enum goes after
     * it.
     */
    WELCOME_CHECKLIST("welcome_checklist");
}
