package com.syrino.android.app.network

import android.annotation.SuppressLint
import app.consumers3.ErrorHandlingConsumer
import app.consumers3.FollowMemberConsumer
import consumers.PromptDismissConsumer
import app.consumers3.RefreshConsumer
import app.consumers3.SavedPostsConsumer
import app.consumers3.WalletConfirmErrorConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityGalleryData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

@SuppressLint("WrongConstant")
object NetworkPresenter {
    @JvmStatic
    fun followUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // When ensureUser returns true it has been given onError to report through, and the method
        // returns without creating a command. The same guard recurs in the user-scoped calls
        // below.
        if (ensureUser(onError)) return
        val command = commandService.followUser(currentNetworkId, userAuth2, MemberBody(memberId.toString()))
        // FollowMemberConsumer receives the member id as well as onSuccess, unlike the other
        // action consumers here, which receive only the callback and a number.
        createCommand(handler, command, FollowMemberConsumer(memberId, onSuccess), onError)
    }

    @JvmStatic
    fun endLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.endLiveSpace(userAuth2, currentNetworkId, liveSpaceId)
        createCommand(handler, command, SavedPostsConsumer(onSuccess, 0), onError)
    }

    @JvmStatic
    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.demoteLiveAttendee(
            userAuth2,
            currentNetworkId,
            liveSpaceId,
            attendeeId,
            mapOf("role" to LiveBroadcastRole.VIEWER.value)
        )
        createCommand(handler, command, ErrorHandlingConsumer(onSuccess, 0), onError)
    }

    @JvmStatic
    fun generateNetworkName(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<NameSuggestionData>,
        onError: MNConsumer<CommandError>,
    ) {
        // Name suggestions use the app authorization with no user check, so they can be requested
        // before sign-in.
        val command = commandService.generateNetworkName(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.deletePost(currentNetworkId, postId, userAuth2)
        createCommand(handler, command, WalletConfirmErrorConsumer(onSuccess, 0), onError)
    }

    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.dismissPrompt(currentNetworkId, promptId, isPermanent, userAuth2)
        createCommand(handler, command, PromptDismissConsumer(onSuccess, 1), onError)
    }

    @JvmStatic
    fun getComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.getComments(
            currentNetworkId,
            postId,
            userAuth2,
            commentId,
            maxCommentId,
            minCommentId,
            AppConfig.commentPageSize
        )
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getChildrenComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        parentCommentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<ListData<CommentData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.getChildrenComments(
            currentNetworkId,
            postId,
            userAuth2,
            commentId,
            parentCommentId,
            maxCommentId,
            minCommentId,
            AppConfig.replyPageSize
        )
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getCheers(
        handler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        onSuccess: MNConsumer<ListData<CheerData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        // Cheers are always fetched ten per page, whatever the caller needs. Only the page number
        // varies.
        val command = commandService.getCheers(currentNetworkId, postId, userAuth2, page, 10)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun deletePaymentCard(
        handler: SubscriptionHandler?,
        cardId: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // This is guarded by ensureNetwork rather than ensureUser, yet userAuth2 is still sent. A
        // failed check reports through onError and nothing is sent.
        if (ensureNetwork(onError)) return
        val command = commandService.deletePaymentCard(
            currentNetworkId,
            cardId,
            cardId,
            userAuth2
        )
        createCommand(handler, command, RefreshConsumer(onSuccess, 0), onError)
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>,
    ) {
        // This overload always targets the intermediate network rather than the current one, so
        // the bundle is looked up in the same network whatever space the user is in.
        getBundle(handler, Network.intermediate(true).id, bundleId, onSuccess, onError)
    }

    @JvmStatic
    fun getBundles(
        handler: SubscriptionHandler?,
        bundleQueryOptions: BundleQueryOptions,
        onSuccess: MNConsumer<ListData<BundleThinData>>,
        onError: MNConsumer<CommandError>,
    ) {
        val networkId = bundleQueryOptions.networkId
        // External-only bundle queries use the app authorization, so they are not tied to a
        // signed-in member. Every other query uses the user authorization for the network named in
        // the options, with a fallback.
        val authorization = if (bundleQueryOptions.isExternalOnly) {
            appAuth2
        } else {
            AuthUtil.getUserAuthWithFallback(networkId)
        }
        val command = commandService.getBundles(
            networkId = networkId,
            authorization = authorization,
            spaceIds = bundleQueryOptions.spaceIdsValue,
            excludedBundleIds = bundleQueryOptions.excludedBundleIdsValue,
            spaceTypes = bundleQueryOptions.spaceTypesValue,
            sort = bundleQueryOptions.sortValue,
            bundleTypes = bundleQueryOptions.getBundleTypeValue()
        )

        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getBundleProducts(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>,
    ) {
        // The intermediate network id is read just below. The check stops the call first when
        // neither a current nor an intermediate network exists, and reports a restart error
        // through onError.
        if (checkIntermediateNetwork(onError)) {
            return
        }

        val command = commandService.getBundleProducts(
            networkId = Network.intermediate(true).id,
            packageId = bundleId,
            authorization = appAuth2,
            page,
            perPage
        )
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getBundlesMembers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        // Unlike getBundleProducts, this call has no intermediate-network check before reading
        // Network.intermediate(true). It uses whichever authorization is active, with a fallback,
        // so it is not restricted to a user session.
        val command = commandService.getBundleMembers(
            networkId = Network.intermediate(true).id,
            packageId = bundleId,
            authorization = AuthUtil.getActiveAuthWithFallback(),
            filterQuery = queryOptions.filterQueryValue,
            selectedPageNumber = page,
            perPage = perPage
        )

        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getAnnouncement(
        handler: SubscriptionHandler?,
        announcementId: Long,
        onSuccess: MNConsumer<AnnouncementData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.getAnnouncement(currentNetworkId, announcementId, userAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getCommunities(
        handler: SubscriptionHandler?,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NetworkData>>,
        onError: MNConsumer<CommandError>,
    ) {
        // Community search uses the app authorization and needs no current network or user.
        val command = commandService.getCommunities(appAuth2, term, page, perPage)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getConfiguration(
        handler: SubscriptionHandler?,
        authorization: String,
        onSuccess: MNConsumer<AppConfigData>,
        onError: MNConsumer<CommandError>,
    ) {
        val command = commandService.getConfiguration(authorization)
        createCommand(
            subscriptionHandler = handler,
            observable = command,
            onSuccess = onSuccess,
            onError = onError,
            policy = ServerErrorPolicy.BUBBLE_ALL
        )
    }

    @JvmStatic
    fun getCommunityGallery(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<CommunityGalleryData>,
        onError: MNConsumer<CommandError>,
    ) {
        // The gallery and the billing countries below use the app authorization only, with no
        // network or user guard.
        val command = commandService.getCommunityGallery(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun getBillingCountries(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<BillingCountryData>>,
        onError: MNConsumer<CommandError>,
    ) {
        val command = commandService.getBillingCountries(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun fetchWelcomeChecklist(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<WelcomeChecklistData>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.getWelcomeChecklist(
            userAuth2,
            currentNetworkId,
            currentNetworkId,
            page,
            perPage
        )
        createCommand(handler, command, onSuccess, onError)
    }

    @JvmStatic
    fun fetchDiscoveryContents(
        handler: SubscriptionHandler?,
        spaceId: Long,
        perGroup: Int,
        filterTypes: List<String>,
        onSuccess: MNConsumer<ListData<DiscoveryGroupData>>,
        onError: MNConsumer<CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.fetchDiscoveryContents(
            networkId = currentNetworkId,
            spaceId = spaceId,
            authorization = userAuth2,
            membersPerRow = perGroup,
            spaceTypesToFilter = filterTypes
        )
        createCommand(handler, command, onSuccess, onError)
    }

    /**
     * Reports an error asking for an app restart when neither a current nor an intermediate
     * network is available. Returns true if the error was reported.
     */
    private inline fun checkIntermediateNetwork(onError: MNConsumer<CommandError>): Boolean {
        // Both networks must be absent to fail. Having only a current network is enough to let the
        // caller go on.
        if (!Network.hasCurrent() && !Network.hasIntermediate()) {
            Timber.d(
                "App is missing required Intermediate Fallback Network! Restarting app!\n" +
                    DebugHelper.getShortStackTrace()
            )

            // The error carries a restart-app message, so callers can show it as is. Returning
            // true tells the caller to stop before building any command.
            val commandError = CommandError(12, R.string.error_restart_app)
            onError.accept(commandError)
            return true
        }

        return false
    }
}
