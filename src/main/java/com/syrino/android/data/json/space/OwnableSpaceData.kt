/*
 * Extends SpaceData with the membership, branding, link and plan fields of a space that has hosts
 * and members, each filled by Gson from its JSON key. Most fields are @JvmField, so Java reads
 * them as public fields, while the banner, silo and attribution fields go through generated
 * getters and setters. Copying relies on Object.clone, and the copy then replaces the theme and
 * the filter and sort lists.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.flexspaces.data.FeatureTabData
import kotlin.jvm.JvmField

/**
 * Without Cloneable, the clone() call in copy would throw CloneNotSupportedException; subclasses
 * inherit the interface.
 */
open class OwnableSpaceData : SpaceData(), Cloneable {
    @SerializedName("host_count") @JvmField var hostCount: Int = 0
    @SerializedName("is_host") @JvmField var isHost: Boolean = false
    @SerializedName("is_member") @JvmField var isMember: Boolean = false
    @SerializedName("is_moderator") @JvmField var isModerator: Boolean = false
    /**
     * isPublic and privacy are separate fields with independent defaults, false and "public", so
     * neither is derived from the other here.
     */
    @SerializedName("is_public") @JvmField var isPublic: Boolean = false
    @SerializedName("member_count") @JvmField var memberCount: Int = 0
    @SerializedName("moderator_count") @JvmField var moderatorCount: Int = 0
    @SerializedName("subtitle") @JvmField var subtitle: String = ""
    @SerializedName("company_url") @JvmField var companyUrl: String = ""
    @SerializedName("privacy") @JvmField var privacy: String = "public"
    @SerializedName("avatar_url") @JvmField var avatarImageUrl: String = ""
    @SerializedName("avatar_dark_mode_url") @JvmField var avatarDarkModeUrl: String = ""
    @SerializedName("header_image_url") @JvmField var headerImageUrl: String = ""
    @SerializedName("header_video") @JvmField var headerVideo: HeaderVideoData = HeaderVideoData()
    /**
     * This empty map is only the starting value; a map read from JSON takes its place.
     */
    @SerializedName("enabled_features") @JvmField var enabledFeatures: MutableMap<String, Boolean> = LinkedHashMap()
    @SerializedName("navigation_tabs") @JvmField var navigationTabs: List<FeatureTabData> = listOf()
    @SerializedName("invite_link") @JvmField var inviteLink: String = ""
    @SerializedName("ambassador_link") @JvmField var ambassadorLink: String = ""
    @SerializedName("chat_link") @JvmField var chatLink: String = ""
    @SerializedName("settings_link") @JvmField var settingsLink: String = ""
    @SerializedName("settings_members_link") @JvmField var settingsMembersLink: String = ""
    @SerializedName("event_settings_link") @JvmField var eventSettingsLink: String = ""
    @SerializedName("event_instance_settings_link") @JvmField var eventInstanceSettingsLink: String = ""
    /**
     * Defaults to -1 rather than 0, so an absent count can be told apart from a real zero.
     */
    @SerializedName("bundle_count") @JvmField var bundleCount: Int = -1
    @SerializedName("suggested_plan") @JvmField var suggestedPlan: PlanData = PlanData()
    @SerializedName("suggested_plan_bundle_type") @JvmField var suggestedPlanBundleType: String = ""
    @SerializedName("suggested_plan_bundle_plan_type") @JvmField var suggestedPlanBundlePlanType: String = ""
    @SerializedName("suggested_plan_bundle_pitch") @JvmField var suggestedPlanBundlePitch: String = ""
    @SerializedName("calendar_link") @JvmField var calendarLink: String =  ""

    @SerializedName("brand_banner_on_color_url") var brandBannerOnColorUrl: String = ""
    @SerializedName("brand_banner_dark_mode_url") var brandBannerDarkModeUrl: String = ""
    @SerializedName("background_image_banner_url") var backgroundImageBannerUrl: String = ""
    @SerializedName("background_image_banner_fixed_ratio_url") var backgroundImageBannerFixedRatioUrl: String = ""

    @SerializedName("host_silo") var hostSilo: SiloData = SiloData()
    @SerializedName("moderator_silo") var moderatorSilo: SiloData = SiloData()
    @SerializedName("contributor_silo") var contributorSilo: SiloData = SiloData()

    @SerializedName("attribution_display_name") var attributionDisplayName: String = ""
    @SerializedName("attribution_display_name_with_counts") var attributionDisplayNameWithCounts: String = ""

    /**
     * A shallow clone, so the copy keeps this class and every field of it and of its subclasses;
     * as in SpaceData.copy, filters and sorts go into new lists and theme is not carried over.
     */
    override fun copy(): OwnableSpaceData = (clone() as OwnableSpaceData).also {
        // Because the clone is shallow, the copy shares headerVideo, enabledFeatures,
        // navigationTabs, suggestedPlan and the silos with this instance, so changing
        // enabledFeatures on one changes both.
        it.theme = ThemeData()
        // New lists let the copy add or drop filters and sorts without touching this instance,
        // though the elements in them are still shared.
        it.feedFilters = ArrayList(feedFilters)
        it.feedSorts = ArrayList(feedSorts)
    }
}
