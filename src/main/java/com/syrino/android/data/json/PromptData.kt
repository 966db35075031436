/*
 * Holds one discovery prompt or advertisement card as Gson reads it from JSON, with its colors
 * kept as raw strings that are parsed into MNColor again on every read. Whether the prompt counts
 * as done is worked out live from the current user and the device token, keyed on `item`. The same
 * `item` value also picks the profile-edit screen that startEditing opens. Impression timing
 * follows a fixed order: setStartImpressionTime records the first start, impressionDelta measures
 * against server time, and setEndImpression clears the start so the next call can set it again.
 */
package com.syrino.android.data.json

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileEditFragment
import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.PromptItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.data.BaseDiscovery

import kotlin.jvm.JvmField

/**
 * Meets BaseDiscovery through getLabel, getMoreLink, hasMore and isEmpty, so a carousel can show
 * it next to other discovery kinds.
 */
class PromptData : JsonData(), BaseDiscovery {
    @SerializedName("id") @JvmField var id = ""
    @SerializedName("advertisement_id") @JvmField var advertisementId = ""
    /**
     * With the no-argument constructor, Gson keeps these initial values when the key is missing
     * from the JSON.
     */
    @SerializedName("type") @JvmField var type = "advertisement"
    @SerializedName("item") @JvmField var item = "introduction"
    @SerializedName("size") @JvmField var size = ""
    @SerializedName("image_style") @JvmField var imageStyle = ""
    @SerializedName("title") var title = ""
    @SerializedName("title_color") @JvmField var titleColorString = ""
    @SerializedName("text") @JvmField var text = ""
    @SerializedName("text_color") @JvmField var textColorString = ""
    @SerializedName("placeholder") @JvmField var placeholder = ""
    @SerializedName("completion_subtitle") @JvmField var completionSubtitle = ""
    @SerializedName("completion_empty_subtitle") @JvmField var completionEmptySubtitle = ""
    @SerializedName("invite_title") @JvmField var inviteTitle = ""
    @SerializedName("invite_description") @JvmField var inviteDescription = ""
    @SerializedName("call_to_action_text") @JvmField var callToActionText = ""
    @SerializedName("call_to_action_text_color") @JvmField var callToActionTextColorString = ""
    @SerializedName("call_to_action_color") @JvmField var callToActionColorString = ""
    @SerializedName("call_to_action_style") @JvmField var callToActionStyle = "text"
    @SerializedName("link") @JvmField var link = ""
    @SerializedName("more_link") @JvmField var moreLink = ""
    @SerializedName("header_image_url") @JvmField var headerImageURL = ""
    @SerializedName("header_background_color") @JvmField var headerColorString = ""
    @SerializedName("medal_image_url") @JvmField var medalImageURL = ""
    @SerializedName("background_color") @JvmField var backgroundColorString = ""
    /**
     * The same list object is also exposed as the read-only promptItems.
     */
    @SerializedName("items") @JvmField var items: MutableList<SearchResultData> = mutableListOf()
    var suggestedMembers: MutableList<MemberData> = mutableListOf()

    /**
     * isBlank makes a whitespace-only string count as no header color.
     */
    fun hasHeaderColor(): Boolean {
        return !headerColorString.isBlank()
    }

    fun hasHeaderImage(): Boolean {
        return !headerImageURL.isBlank()
    }

    /**
     * Returns the title, or the default card string resource when the title is blank.
     */
    override fun getLabel(): MNString {
        return getTitleWithFallback()
    }

    override fun getMoreLink(): String {
        return moreLink
    }

    /**
     * True as soon as moreLink holds any non-whitespace character, matching what getMoreLink
     * returns.
     */
    override fun hasMore(): Boolean {
        return !moreLink.isBlank()
    }

    var animationShown = false
    /**
     * Nothing is cached, so each read parses the string again and a later change to
     * backgroundColorString shows up right away.
     */
    val backgroundColor: MNColor
        get() = MNColor.fromString(backgroundColorString)
    val callToActionColor: MNColor
        get() = MNColor.fromString(callToActionColorString)
    val callToActionTextColor: MNColor
        get() = MNColor.fromString(callToActionTextColorString)
    val headerColor: MNColor
        get() = MNColor.fromString(headerColorString)
    val itemTypeText: MNString
        get() = PromptItem.getDisplayString(item)
    val promptItems: List<SearchResultData>
        get() = items

    val textColor: MNColor
        get() = MNColor.fromString(textColorString)
    val titleColor: MNColor
        /**
         * The JvmName moves the property getter off the JVM name getTitleColor, which the function
         * below already uses.
         */
        @JvmName("titleColorValue") get() = MNColor.fromString(titleColorString)
    fun getTitleColor(): MNColor = titleColor

    /**
     * Renamed for the same reason, so it does not clash with the isCompleted() function.
     */
    val isCompleted: Boolean @JvmName("isCompletedValue") get() = isCompleted()
    /**
     * Reads User.current() on every call and never caches the answer, so it changes as the profile
     * changes. For example, item "bio" with a miniBio of "   " gives false. Any item not listed
     * also gives false.
     */
    fun isCompleted(): Boolean =
        when (item) {
            "avatar" -> !User.current().isDefaultAvatar
            "bio" -> !User.current().miniBio.isBlank()
            "location" -> User.current().hasRealLocation()
            "introduction" ->  !User.current().introductionText.isBlank()
            "segment" -> !User.current().segmentTitle.isBlank()
            "notifications" -> AppConfig.hasDeviceToken()
            else -> false
        }

    /**
     * Setting the start back to the 0 sentinel makes impressionDelta return 0 and lets the next
     * setStartImpressionTime take effect.
     */
    fun setEndImpression() {
        startImpressionTime = 0
    }

    /**
     * 0 means no impression is running.
     */
    private var startImpressionTime: Long = 0
    /**
     * For example, a start of 1000 and a server time of 4500 give 3500. Because the end comes from
     * TimeKeeper's server clock, the start passed in must come from the same clock.
     */
    val impressionDelta: Long
        get() = if (startImpressionTime != 0L) {
            TimeKeeper.getInstance().serverTimeMillis - startImpressionTime
        } else {
            0
        }

    /**
     * Only the first call after a reset counts, so repeated calls during one impression keep the
     * earliest start; passing 0 leaves the timer unstarted.
     */
    fun setStartImpressionTime(startTime: Long) {
        if (startImpressionTime == 0L) {
            startImpressionTime = startTime
        }
    }

    /**
     * The default argument is evaluated on each call that omits it, so every such call builds a
     * new MNString for the resource.
     */
    fun getTitleWithFallback(fallbackString: MNString = MNString.fromStringRes(
            R.string.group_discovery_card_default
    )
    ): MNString =
            (when {
                // A title of only spaces counts as missing and falls through to the fallback.
                !title.isBlank() -> MNString.fromString(title)
                else -> fallbackString })

    @SuppressLint("WrongConstant")
    fun isAnyCTAStyle(vararg styles: String) = callToActionStyle.isEqualAny(*styles)

    /**
     * An exact, case-sensitive match, so "Large" or an empty size is not large.
     */
    fun isLargeSize(): Boolean = size == "large"

    // Opens the profile editor at the field this prompt asks about.
    fun startEditing() {
        // "avatar", "notifications" and any unknown item open the DEFAULT target.
        val target = when (item) {
            "bio" -> ProfileEditFragment.EditTarget.MINI_BIO
            "segment" -> ProfileEditFragment.EditTarget.SEGMENT
            "location" -> ProfileEditFragment.EditTarget.LOCATION
            "introduction" -> ProfileEditFragment.EditTarget.INTRODUCTION
            else -> ProfileEditFragment.EditTarget.DEFAULT
        }
        FragmentNavigator.showFragment(ProfileEditFragment.create(target))
    }
    /**
     * Delegates to isLargeSize(); the JvmName keeps its getter apart from that function on the
     * JVM.
     */
    val isLargeSize: Boolean @JvmName("isLargeSizeValue") get() = isLargeSize()

    fun isSmallSize(): Boolean = size == "small"

    @SuppressLint("WrongConstant")
    fun isAnyItemType(vararg types: String) = item.isEqualAny(*types)

    @SuppressLint("WrongConstant")
    fun isAnyType(vararg types: String) = type.isEqualAny(*types)

    /**
     * Checks the id with isEmpty, not isBlank, so an id of spaces counts as present.
     */
    override fun isEmpty(): Boolean {
        return id.isEmpty()
    }
}
