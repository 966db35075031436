/*
 * Answers permission and status questions about an OwnableSpace and forwards lookups, fetches and
 * about-screen navigation to the space model and navigation builders. Creation checks combine the
 * feed feature's state, the role flags on the space and the space's feature flags. Privacy checks
 * compare the privacy string, and canGoLive reads the current user and network. The object holds
 * no state of its own.
 */
package app.actions2

import app.callbacks3.AnimationTypes
import android.content.Intent

import app.callbacks8.SettingsActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.presenters.utils.SubscriptionHandler

object SpacePolicy
{
    @JvmStatic
    fun canCreateAnyContent(space: OwnableSpace): Boolean = space.canCreateAny("tip", "article", "poll", "event")

    @JvmStatic
    fun canCreateTipOrPoll(space: OwnableSpace): Boolean = space.canCreateAny("tip", "poll")

    // A null or unknown postType yields false. The two page types apply only to SolmeBex spaces:
    // for any other space the safe cast gives null, so the comparison with true fails. Even for a
    // SolmeBex space, only hosts or moderators pass.
    @JvmStatic
    fun canCreatePostType(space: OwnableSpace, postType: String?): Boolean
    {
        // Events can still be created while the feed is disabled
        if (!space.feedFeature.isEnabled && postType != "event")
        {
            return false
        }

        // Since && binds tighter than ||, each of the four content types reads as
        // host-or-moderator, or member with the member flag, and then the type's own flag. For
        // example, a member in a space with POSTS on but MEMBER_POST_CREATION off gets false for
        // tip, while a moderator there gets true; with POSTS off, both get false.
        return when (postType)
        {
            "article" -> (space.isHostOrModerator || space.isMember
                && space.isFeatureFlagEnabled(FeatureFlag.MEMBER_ARTICLE_CREATION))
                && space.isFeatureFlagEnabled(FeatureFlag.ARTICLES)

            "tip" -> (space.isHostOrModerator || space.isMember
                && space.isFeatureFlagEnabled(FeatureFlag.MEMBER_POST_CREATION))
                && space.isFeatureFlagEnabled(FeatureFlag.POSTS)

            "poll" -> (space.isHostOrModerator || space.isMember
                && space.isFeatureFlagEnabled(FeatureFlag.MEMBER_POLL_CREATION))
                && space.isFeatureFlagEnabled(FeatureFlag.POLLS)

            "event" -> (space.isHostOrModerator || space.isMember
                && space.isFeatureFlagEnabled(FeatureFlag.MEMBER_EVENT_CREATION))
                && space.isFeatureFlagEnabled(FeatureFlag.EVENTS)

            "space_page" -> (space as? SolmeBex)?.spacePageFeature?.isEnabled == true && (space.isHostOrModerator)

            "event_page" -> (space as? SolmeBex)?.eventPageFeature?.isEnabled == true && (space.isHostOrModerator)

            "introduction", "prompt" -> space.isMember

            else -> false
        }
    }

    @JvmStatic
    fun canCreateAnyOf(space: OwnableSpace, vararg postTypes: String?): Boolean
    {
        // Stops at the first type that space.canCreate accepts; an empty list of types gives
        // false.
        return postTypes.any(space::canCreate)
    }

    @JvmStatic
    fun canGoLive(space: OwnableSpace): Boolean
    {
        // An online live already running for this space blocks going live, whatever the user's
        // role.
        if (Network.current().onlineLiveSpaces.hasOnlineLive(space)) return false

        // The role and flag checks read the current user and the current network, not the space
        // passed in.
        val isModeratorAbleToLiveStream =
            User.current().isModerator() && Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_LIVE_STREAM_CREATION)

        return User.current().isHost() || isModeratorAbleToLiveStream
    }

    // Uses the name of the first feature whose converted key equals featureKey, and falls back to
    // the default name for that key when none matches.
    @JvmStatic
    fun getFeatureName(space: OwnableSpace, featureKey: String): MNString =
        space.features.firstOrNull { it.toOwnableSpaceFeature() == featureKey }?.name
            ?: OwnableSpaceFeature.getDefaultName(featureKey)

    // Host is tested before moderator, so a space flagged as both gives host; with neither flag
    // the label is empty.
    @JvmStatic
    fun getHostRoleLabel(space: OwnableSpace): String =
        when
        {
            space.isHost -> "host"
            space.isModerator -> "moderator"
            else -> ""
        }

    @JvmStatic
    fun getSpaceById(spaceId: Long): OwnableSpace = OwnableSpace.get(spaceId)

    @JvmStatic
    fun isManager(space: OwnableSpace): Boolean =
        space.isHost || space.isModerator

    // The four privacy checks are exact, case-sensitive string matches, so any other privacy value
    // makes all of them false.
    @JvmStatic
    fun isPrivate(space: OwnableSpace): Boolean
    {
        return space.privacy == "private"
    }

    @JvmStatic
    fun isPaid(space: OwnableSpace): Boolean
    {
        return space.privacy == "paid"
    }

    @JvmStatic
    fun isSecret(space: OwnableSpace): Boolean
    {
        return space.privacy == "secret"
    }

    @JvmStatic
    fun isPublic(space: OwnableSpace): Boolean
    {
        return space.privacy == "public"
    }

    // Passes straight through to OwnableSpace.refresh, while fetchSpaceById goes through
    // OwnableSpace.getOrFetch.
    @JvmStatic
    fun refreshSpace(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        fallbackTimeCode: String?,
        fallbackPassCode: String?,
        onSuccess: MNConsumer<OwnableSpace>,
        onError: MNConsumer<CommandError>,
    )
    {
        OwnableSpace.refresh(subHandler, spaceId, fallbackTimeCode, fallbackPassCode, onSuccess, onError)
    }

    @JvmStatic
    fun hasTaxEnabled(space: OwnableSpace): Boolean
    {
        return space.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
    }

    @JvmStatic
    fun hasTaxInclusive(space: OwnableSpace): Boolean
    {
        return space.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
    }

    @JvmStatic
    fun requiresMemberBillingAddress(space: OwnableSpace): Boolean
    {
        return space.isFeatureFlagEnabled(FeatureFlag.REQUIRE_MEMBER_BILLING_ADDRESS)
    }

    @JvmStatic
    fun fetchSpaceById(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        fallbackTimeCode: String?,
        fallbackPassCode: String?,
        onSuccess: MNConsumer<OwnableSpace>,
        onError: MNConsumer<CommandError>,
    )
    {
        OwnableSpace.getOrFetch(subHandler, spaceId, fallbackTimeCode, fallbackPassCode, onSuccess, onError)
    }

    // Returns false both when no feature matches the key and when the matching feature is
    // disabled.
    @JvmStatic
    fun isFeatureEnabled(space: OwnableSpace, featureType: String): Boolean =
        space.features.firstOrNull { it.toOwnableSpaceFeature() == featureType }?.isEnabled ?: false

    // The result of withSuccessHandler is cast back to SpaceAboutNavigationBuilder so that
    // withErrorHandler can be chained before go starts the navigation.
    @JvmStatic
    fun showSpaceAbout(
        space: OwnableSpace,
        onSuccess: MNAction = AnimationTypes.DEFAULT,
        onError: MNConsumer<CommandError> = (SettingsActionConsumer.ONE as MNConsumer<CommandError>)
    )
    {
        (ContentController.selectSpaceForAboutPopup(space).withSuccessHandler(onSuccess) as SpaceAboutNavigationBuilder)
            .withErrorHandler(onError).go()
    }

    @JvmStatic
    fun showSpaceAboutWithDismiss(
        space: OwnableSpace,
        onSuccess: MNAction?,
        onError: MNConsumer<CommandError>,
        onDismiss: MNConsumer<*>,
        isForceExpanded: Boolean?
    )
    {
        // isForceExpanded must not be null, since the !! throws a NullPointerException. onDismiss
        // is cast to a consumer of Intent before it is registered.
        val builder = ContentController.selectSpaceForAboutPopup(space)
        (builder.withScrolledToBottom(isForceExpanded!!).withDismissListener((onDismiss as MNConsumer<Intent>))
            .withSuccessHandler(onSuccess) as SpaceAboutNavigationBuilder).withErrorHandler(onError).go()
    }
}
