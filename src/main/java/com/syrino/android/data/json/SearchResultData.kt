/*
 * Models one search result parsed from JSON. The result carries one nested object per possible
 * kind, each starting as an empty default instance, so its kind is found by asking which nested
 * object is not empty. getType, toSpace and spaceType each test those objects in their own fixed
 * order, and when more than one is filled in, the first match wins; the orders differ, so the same
 * result can map differently in each. Suggestions come from two JSON keys, and the onboarding
 * pointer takes precedence over the custom one. createFromPost builds a result around an existing
 * post.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.welcomechecklist.models.json.data.CustomSuggestionData
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData

import kotlin.jvm.JvmField

import timber.log.Timber

open class SearchResultData : JsonData() {
    @SerializedName("is_invite_placeholder") @JvmField var isInvitePlaceholder = false
    @SerializedName("id") @JvmField var id = ""
    @SerializedName("avatar_url") @JvmField var avatarUrl = ""
    @SerializedName("app_link") @JvmField var appLink = AppLinkData()
    @SerializedName("type_tag") @JvmField var tag = TypeData()
    @SerializedName("network") @JvmField var network = NetworkData()
    @SerializedName("flex_space") @JvmField var solmeBex = SolmeBexData()
    @SerializedName("segment") @JvmField var segment = SegmentData()
    @SerializedName("live_space") @JvmField var liveSpace = LiveSpaceData()
    @SerializedName("post") @JvmField var post = PostData()
    @SerializedName("comment") @JvmField var comment = CommentData()
    /**
     * Private and read only through suggestion, so callers never have to choose between the two
     * pointer keys themselves.
     */
    @SerializedName("onboarding_pointer") private var suggestionData = SuggestionData()
    @SerializedName("custom_onboarding_pointer") private var customSuggestionData = CustomSuggestionData()
    @SerializedName("bundle") @JvmField var bundle = BundleThinData()
    @SerializedName("user") @JvmField var user = MemberData()
    @SerializedName("gallery_group") @JvmField var gallery = DiscoveryGroupData()

    fun isAppLink() = !appLink.isEmpty()
    fun isNetwork() = !network.isEmpty()
    fun isSolmeBex() = !solmeBex.isEmpty()
    /**
     * Delegates to isSolmeBex(); the JvmName keeps its getter apart from the function on the JVM.
     */
    val isSolmeBex: Boolean @JvmName("isSolmeBexValue") get() = isSolmeBex()
    fun isSegment() = !segment.isEmpty()
    fun isLiveSpace() = !liveSpace.isEmpty()
    fun isPost() = !post.isEmpty()
    val isPost: Boolean @JvmName("isPostValue") get() = isPost()
    fun isComment() = !comment.isEmpty()
    fun isBundle() = !bundle.isEmpty()
    fun isMember() = !user.isEmpty()
    fun isGallery() = !gallery.isEmpty()
    fun isTag() = !tag.isEmpty()
    /**
     * Prefers onboarding_pointer, then custom_onboarding_pointer, and otherwise returns a new
     * SuggestionData, so callers never get null. When both keys are empty, that new instance makes
     * isSuggestion() false.
     */
    val suggestion: SuggestionData
        get() {
            return when {
                !suggestionData.isEmpty() -> suggestionData
                !customSuggestionData.isEmpty() -> customSuggestionData
                else -> SuggestionData()
            }
        }

    fun isSuggestion() = !suggestion.isEmpty()

    /**
     * Falls back to SolmeBex.EMPTY rather than null, so callers must check emptiness instead of
     * nullness.
     */
    fun toSolmeBex(cache: Boolean = true): SolmeBex {
        return if (isSolmeBex()) {
            SolmeBexImpl(solmeBex, cache)
        } else {
            Timber.d("Tried to create a SolmeBex from invalid SearchResult: $id")
            SolmeBex.EMPTY
        }
    }

    fun toSpace(): Space {
        // Priority is segment, live space, network, then SolmeBex. For example, a result with both
        // network and segment filled in becomes a SegmentImpl here.
        return when {
            isSegment() -> SegmentImpl(segment)
            isLiveSpace() -> LiveSpaceImpl(liveSpace)
            isNetwork() -> Network.from(network)
            isSolmeBex() -> SolmeBexImpl(solmeBex)
            else -> {
                Timber.d("Tried to create a Space from invalid SearchResult: $id")
                Space.EMPTY
            }
        }
    }

    override fun isEmpty(): Boolean {
        return id.isEmpty()
    }

    override fun toString(): String {
        // Only the id and the post flag are printed, which keeps log lines short.
        return String.toFancyString(linkedMapOf(
                "ID" to id,
                "Is Post?" to isPost()
        ))
    }

    val spaceType: String
        get() {
            // Priority is network, SolmeBex, segment, then live space; an empty string means none
            // of the four matched.
            return when {
                isNetwork() -> "Network"
                isSolmeBex() -> "SolmeBex"
                isSegment() -> "Segment"
                isLiveSpace() -> "Live Space"
                else -> ""
            }
        }

    // Numeric code for the kind of result; 0 when nothing matches
    val type: Int @JvmName("typeValue") get() = getType()
    fun getType(): Int {
        val type: Int
        // Network wins over every other kind. Posts map to codes 30 to 36 by post.type. Bundles
        // give 51 when external and 50 otherwise. Suggestion (34) is checked last.
        return if (isNetwork()) {
            20
        } else if (isSolmeBex()) {
            21
        } else if (isSegment()) {
            22
        } else if (isLiveSpace()) {
            23
        } else if (isPost()) {
            // For example, "poll" gives 31. An unknown post type gives 0 without checking any
            // later kind, even if a comment or bundle is also filled in.
            type = when (post.type) {
                "tip" -> 30
                "poll" -> 31
                "article" -> 32
                "event" -> 33
                "space_page" -> 35
                "event_page" -> 36
                else -> 0
            }
            type
        } else if (isComment()) {
            40
        } else if (isBundle()) {
            if (bundle.isExternalBundle()) 51 else 50
        } else if (isMember()) {
            60
        } else if (isGallery()) {
            70
        } else if (isAppLink()) {
            80
        } else if (isSuggestion()) {
            34
        } else 0
    }

    companion object {

        /**
         * The id comes from the post's feedId, and every other nested object keeps its default.
         */
        fun createFromPost(postData: PostData): SearchResultData {
            return SearchResultData().apply {
                id = postData.feedId
                post = postData
            }
        }
    }
}
