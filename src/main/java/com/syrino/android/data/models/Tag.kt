/*
 * Wraps a TagData record and derives from it a display name, a theme and the current user's rights
 * to post and go live. Each permission check first requires an ownable type (Network or SolmeBex).
 * It then combines the user's host, moderator or member role, looked up by id and toSpaceType,
 * with feature flags on the tag or on the current network. The read-only and space-placeholder
 * marks are local state that change only how name renders. Factories build poll, question, empty
 * and space-backed tags.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.getOrFalse
import com.syrino.android.extensions.isEqualAny
import java.io.Serializable

@SuppressLint("WrongConstant")
class Tag private constructor(val tagData: TagData) : Serializable, FeatureFlagContainer
{
    var isReadOnly: Boolean = false
        private set
    var isSectionPlaceholder: Boolean = false
        private set
    var isSpacePlaceholder: Boolean = false
        private set
    // Resolution order: an explicitly assigned non-blank name wins, empty data gives EMPTY, a
    // space placeholder formats tagData.name into a template picked by isReadOnly, and anything
    // else gives the raw tagData.name; for example, a placeholder that is not read-only gets the
    // arrow template.
    var name: MNString = MNString.EMPTY
        get() = when
        {
            field.isNotBlank() -> field
            tagData.isEmpty -> MNString.EMPTY
            isSpacePlaceholder -> MNString.fromStringRes(when
            {
                isReadOnly -> R.string.posting_to_space_template
                else -> R.string.posting_to_space_arrow_template
            }, tagData.name)
            else -> MNString.fromString(tagData.name)
        }

    // PUBLIC
    fun canCreatePost(postType: String): Boolean
    {
        // Only network and SolmeBex tags can hold posts; every other type refuses all post types.
        if (!isOwnableSpaceType) return false

        val featuresJson = tagData.enabledFeatures
        // Events can be posted even when the feed is disabled
        if (!featuresJson.getOrFalse(FeatureFlag.FEED) && postType != "event") return false
        // Hosts here include moderators, since isHostOrModeratorOf is used; for example, a poll
        // from a plain member with FEED and POLLS on but MEMBER_POLL_CREATION off returns false.
        val isHost = User.current().isHostOrModeratorOf(id, this.toSpaceType())
        val isMember = User.current().isMemberOf(id, this.toSpaceType())

        return when (postType)
        {
            "introduction" -> isMember
            "prompt"   -> isMember
            "tip"      -> featuresJson.getOrFalse(FeatureFlag.POSTS) &&
                (isHost || (isMember && featuresJson.getOrFalse(FeatureFlag.MEMBER_POST_CREATION)))
            "poll"     -> featuresJson.getOrFalse(FeatureFlag.POLLS) &&
                (isHost || (isMember && featuresJson.getOrFalse(FeatureFlag.MEMBER_POLL_CREATION)))
            "article"  -> featuresJson.getOrFalse(FeatureFlag.ARTICLES) &&
                (isHost || (isMember && featuresJson.getOrFalse(FeatureFlag.MEMBER_ARTICLE_CREATION)))
            "event"    -> featuresJson.getOrFalse(FeatureFlag.EVENTS) &&
                (isHost || (isMember && featuresJson.getOrFalse(FeatureFlag.MEMBER_EVENT_CREATION)))
            "space_page" -> false
            "event_page" -> false
            else                    -> false
        }
    }

    fun canCurrentUserGoLive(): Boolean
    {
        if (!isOwnableSpaceType) return false
        // An online live already running for this id blocks starting another one.
        if (Network.current().onlineLiveSpaces.hasOnlineLive(id)) return false

        // On the network itself a host needs no flag, while a moderator also needs the moderator
        // live-stream flag enabled on the network.
        if (isNetworkType)
        {
            val canModeratorGoLive = isModerator &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)
            return isHost || canModeratorGoLive
        }

        // In a SolmeBex space each role needs its own space-level flag on the network, and the
        // final check delegates to a tag built from the current network.
        val canHostGoLive = isHost &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
        val canModeratorGoLive = isModerator &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)
        // A network-level permission also allows going live in the space
        return create().canCurrentUserGoLive() || canHostGoLive || canModeratorGoLive
    }

    // Ownable types use the network theme, while other types use overrideTheme, which prefers the
    // tag's own non-empty theme.
    val theme: ThemeData
        get() = if (isOwnableSpaceType) Network.current().theme else overrideTheme

    @JvmOverloads
    fun markAsReadOnly(readOnly: Boolean = true)
    {
        isReadOnly = readOnly
    }

    @JvmOverloads
    fun markAsSpacePlaceholder(placeholder: Boolean = true)
    {
        isSpacePlaceholder = placeholder
    }

    // Rewrites the shared TagData in place, so every holder of the same TagData sees the Question
    // type and the zero id; name and visibility are left unchanged.
    fun markAsQuestion()
    {
        val data = tagData
        data.type = "Question"
        data.id = 0L
    }

    /* Helpers */
    val avatarUrl: String
        get() = tagData.avatarUrl

    val canCreateContent: Boolean
        get() = tagData.canCreateContent

    val hasAvatar: Boolean
        get() = tagData.isNotEmpty && !tagData.avatarUrl.isBlank()

    val hasTheme: Boolean
        get() = theme.isNotEmpty

    val id: Long
        get() = tagData.id

    val isNetworkType: Boolean
        get() = type == "Network"

    val isClientSideOnly: Boolean
        get() = type == "Network"

    fun isAnyPrivacy(vararg privacyTypes: String): Boolean =
        privacy.isEqualAny(*privacyTypes)

    fun isAnyType(vararg tagTypes: String): Boolean =
        type.isEqualAny(*tagTypes)

    val isEmpty: Boolean
        get() = tagData.isEmpty

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
    {
        return tagData.isFeatureFlagEnabled(featureFlag)
    }

    // Each role property is false for non-ownable types, so the User lookups here only ever
    // receive Network or SolmeBex from toSpaceType.
    val isHost: Boolean
        get() = isOwnableSpaceType && User.current().isHostOf(id, this.toSpaceType())

    val isHostOrModerator: Boolean
        get() = isOwnableSpaceType && User.current().isHostOrModeratorOf(id, this.toSpaceType())

    val isMember: Boolean
        get() = isOwnableSpaceType && User.current().isMemberOf(id, this.toSpaceType())

    val isModerator: Boolean
        get() = isOwnableSpaceType && User.current().isModeratorOf(id, this.toSpaceType())

    val isNotEmpty: Boolean
        get() = !isEmpty

    val isOwnableSpaceType: Boolean
        get() = type.isEqualAny("Network", "SolmeBex")

    fun isPrivacy(privacyType: String): Boolean = privacy == privacyType

    fun isType(tagType: String): Boolean = type == tagType

    val isVisible: Boolean
        get() = tagData.isNotEmpty && tagData.isVisible

    val overrideTheme: ThemeData
        get() = when
        {
            tagData.theme.isNotEmpty -> tagData.theme
            else -> Network.current().theme
        }

    val privacy: String
        get() = tagData.privacy

    val type: String
        get() = tagData.type

    fun toSpaceType(): String
    {
        return when (type)
        {
            "Network" -> "Network"
            "Segment" -> "Segment"
            "SolmeBex" -> "SolmeBex"
            else -> ""
        }
    }

    companion object
    {
        // Zero id used by the synthetic poll and question tags, the same value that markAsQuestion
        // writes.
        private const val PLACEHOLDER_ID = 0L

        // With no argument this wraps the current network, which canCurrentUserGoLive relies on
        // for its network-level check.
        @JvmStatic
        @JvmOverloads
        fun create(data: TagData = TagData.fromSpace(Network.current())): Tag =
            Tag(data)

        @JvmStatic
        fun createPoll(): Tag
        {
            val data      = TagData()
            data.id = PLACEHOLDER_ID
            data.type = "Poll"
            data.isVisible = true

            // Setting name directly makes the getter return this string resource before any
            // fallback based on tagData.
            val tag = Tag(data)
            tag.name = MNString.fromStringRes(R.string.poll)

            return tag
        }

        @JvmStatic
        fun createQuestion(): Tag
        {
            val data      = TagData()
            data.id = PLACEHOLDER_ID
            data.type = "Question"
            data.isVisible = true

            val tag = Tag(data)
            tag.name = MNString.fromStringRes(R.string.question)

            return tag
        }

        @JvmStatic
        fun empty(): Tag = Tag(TagData())

        // Accepts a null space and leaves its handling to TagData.fromSpace.
        @JvmStatic
        fun from(space: Space?): Tag = Tag(TagData.fromSpace(space))
    }
}
