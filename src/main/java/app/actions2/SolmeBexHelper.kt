/*
 * Forwards space lookups to SolmeBex and delivers fetched or refreshed spaces through the given
 * success and failure consumers rather than through a return value. It also decides whether the
 * current user may start a live stream in a space, using roles, feature flags and policy on
 * Network.current().
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

object SolmeBexHelper {
    @JvmStatic
    fun fetchSpace(
        subscriptionHandler: SubscriptionHandler?,
        spaceId: Long,
        flavor: String?,
        referringObjectId: String?,
        onSuccess: MNConsumer<SolmeBex>,
        onFailure: MNConsumer<CommandError>
    ) {
        // getOrFetch may return a cached space; refreshSpace below goes to SolmeBex.refresh
        // instead.
        return SolmeBex.getOrFetch(subscriptionHandler, spaceId, flavor, referringObjectId, onSuccess, onFailure)
    }

    @JvmStatic
    fun refreshSpace(
        subscriptionHandler: SubscriptionHandler?,
        spaceId: Long,
        flavor: String?,
        referringObjectId: String?,
        onSuccess: MNConsumer<SolmeBex>,
        onFailure: MNConsumer<CommandError>
    ) {
        return SolmeBex.refresh(subscriptionHandler, spaceId, flavor, referringObjectId, onSuccess, onFailure)
    }

    @JvmStatic
    fun getSpaceById(spaceId: Long): SolmeBex = SolmeBex.get(spaceId)
    fun canStartLiveStream(space: SolmeBex): Boolean {
        // An online live already running in the space returns false, whatever the user's roles.
        if (Network.current().onlineLiveSpaces.hasOnlineLive(space)) {
            return false
        }
        val hostCanCreate = space.isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
        val moderatorCanCreate = space.isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)
        // A host whose host flag is off, and who is not a moderator, gets true only if
        // SpacePolicy.canGoLive allows it.
        return SpacePolicy.canGoLive(space) || hostCanCreate || moderatorCanCreate
    }
}
