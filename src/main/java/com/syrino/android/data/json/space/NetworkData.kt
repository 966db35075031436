/*
 * Adds what the network endpoints return to the ownable space fields. These are web links for
 * creating and editing content, billing and policy links, analytics and payment keys, feature
 * flags, and nested objects for single sign-on, the ambassador program, custom links and in-app
 * domains. Nested objects default to empty instances and lists to empty lists, so callers read
 * them without null checks and use isEmpty to see whether the server sent one. NetworkData
 * declares no isEmpty of its own.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.webui.InAppDomainData

/**
 * A network (community) as the network endpoints return it: the space fields plus its links,
 * sign-in provider, payment keys and programs.
 */
class NetworkData : OwnableSpaceData() {

    /**
     * The network's ambassador (referral) program and its levels.
     */
    class AmbassadorProgramData : JsonData() {
        @SerializedName("title") @JvmField var title: String = ""
        @SerializedName("description") @JvmField var description: String = ""
        @SerializedName("color") @JvmField var color: String = ""
        @SerializedName("image_url") @JvmField var imageUrl: String = ""
        @SerializedName("levels") @JvmField var levels: List<AmbassadorLevelData> = listOf()

        /**
         * A program counts as empty when it has no levels, even if its title, description and
         * image are set.
         */
        override fun isEmpty() = levels.isEmpty()
    }

    /**
     * The single sign-on provider members sign in with, when the network has one.
     */
    class SsoProviderData : JsonData() {
        @SerializedName("name") @JvmField var name: String = ""
        @SerializedName("auth_link") @JvmField var authLink: String = ""
        @SerializedName("register_link") @JvmField var registerLink: String = ""
        @SerializedName("use_in_app_browser") @JvmField var useInAppBrowser: Boolean = false
        @SerializedName("lock_avatar") @JvmField var lockAvatar: Boolean = false
        @SerializedName("lock_short_bio") @JvmField var lockShortBio: Boolean = false

        /**
         * A provider with no auth link counts as empty, even when it has a name or register link.
         */
        override fun isEmpty() = authLink.isBlank()
    }

    @SerializedName("channel_name") @JvmField var channelName: String = ""
    @SerializedName("presence_channel_name") @JvmField var presenceChannelName: String = ""
    @SerializedName("purpose") @JvmField var purpose: String = ""
    @SerializedName("community_link") @JvmField var communityLink: String = ""
    /**
     * Serialized under the flex_space_creation_link key, which differs from the field name, so
     * match server payloads by the key.
     */
    @SerializedName("flex_space_creation_link") @JvmField var solmeBexCreationLink: String = ""
    @SerializedName("article_creation_link") @JvmField var articleCreationLink: String = ""
    @SerializedName("article_edit_link") @JvmField var articleEditLink: String = ""
    @SerializedName("event_creation_link") @JvmField var eventCreationLink: String = ""
    @SerializedName("event_edit_link") @JvmField var eventEditLink: String = ""
    @SerializedName("event_instance_edit_link") @JvmField var eventInstanceEditLink: String = ""
    @SerializedName("course_work_edit_link") @JvmField var courseWorkEditLink: String = ""
    @SerializedName("billing_upgrade_link") @JvmField var billingUpgradeLink: String = ""
    /**
     * Independent of billingUpgradeLink, so the link may be set while this flag is false.
     */
    @SerializedName("can_upgrade_billing_plan") @JvmField var canUpgradeBillingPlan: Boolean = false
    @SerializedName("manage_zoom_link") @JvmField var manageZoomLink: String = ""
    @SerializedName("external_policy_name") @JvmField var externalPolicyName: String = ""
    @SerializedName("external_policy_url") @JvmField var externalPolicyUrl: String = ""
    @SerializedName("password_strength_hint") @JvmField var passwordStrengthHint: String = ""
    @SerializedName("customer_analytics_key") @JvmField var customerAnalyticsKey: String = ""
    @SerializedName("adwords_conversion_id") @JvmField var adwordsConversionId: String = ""
    @SerializedName("adwords_conversion_label") @JvmField var adwordsConversionLabel: String = ""
    /**
     * Empty when the server sends no key.
     */
    @SerializedName("stripe_publishable_key") @JvmField var stripePublishableKey: String = ""
    @SerializedName("has_bundles") @JvmField var hasBundles: Boolean = false
    /**
     * Read apart from hasBundles, since the two flags are parsed separately.
     */
    @SerializedName("has_free_bundles") @JvmField var hasFreeBundles: Boolean = false
    /**
     * A separate flag from ssoProvider, so a provider can be present while this is false, or the
     * reverse.
     */
    @SerializedName("sso_enabled") @JvmField var ssoEnabled: Boolean = false
    @SerializedName("top_members_enabled") @JvmField var topMembersEnabled: Boolean = false
    /**
     * Defaults to an empty provider, so check isEmpty, not null, to learn whether one was sent.
     */
    @SerializedName("sso_provider") @JvmField var ssoProvider: SsoProviderData = SsoProviderData()
    @SerializedName("segment_silo") @JvmField var segmentSilo: SiloData = SiloData()
    /**
     * Also defaults to an empty instance, so a network without a program reads as a program with
     * no levels.
     */
    @SerializedName("ambassador_program") @JvmField var ambassadorProgram: AmbassadorProgramData = AmbassadorProgramData()
    @SerializedName("custom_links") @JvmField var customLinks: List<CustomLinkData> = listOf()
    /**
     * Each entry is one domain, and an entry with a blank domain counts as empty.
     */
    @SerializedName("in_app_domains") @JvmField var inAppDomains: List<InAppDomainData> = listOf()
}
