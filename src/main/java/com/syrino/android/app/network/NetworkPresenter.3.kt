package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import timber.log.Timber

/**
 * The lint suppression covers the whole object, so it also hides any WrongConstant warning in
 * methods added here later.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter {

    /* Chat */
    @JvmStatic
    fun getConversation(
        subscriptionHandler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<ConversationData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getConversation(getCurrentNetworkId(), conversationId, getUserAuth2()) },
        onSuccess,
        onError,
    )

    /**
     * This passes AuthUtil.getUserAuth() directly, while the other user calls use getUserAuth2();
     * keep that if the service signature changes.
     */
    @JvmStatic
    fun getConversations(
        subscriptionHandler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<ListData<ConversationData>>,
        onError: MNConsumer<CommandError>,
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // A blank term, such as "" or "   ", is sent as null, so whitespace-only input fetches
            // the unfiltered list instead of searching for spaces.
            commandService.getConversations(
                getCurrentNetworkId(),
                AuthUtil.getUserAuth(),
                page,
                perPage,
                if (term.isBlank()) null else term, null
            )
        },
        onSuccess,
        onError
    )

    /* Courses */
    @JvmStatic
    fun getCourseContent(
        subscriptionHandler: SubscriptionHandler?,
        networkId: Long,
        courseId: Long,
        onSuccess: MNConsumer<ListData<CourseContentTinyData>?>,
        onError: MNConsumer<CommandError>
    ) = callCommund(
        subscriptionHandler,
        { commandService.getCourseContent(networkId, courseId, getAppAuth2()) },
        onSuccess,
        onError
    )

    @JvmStatic
    fun getCourseProgress(
        subscriptionHandler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNConsumer<CourseProgressData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getCourseProgressMap(
                getCurrentNetworkId(),
                courseId,
                getUserAuth2()
            )
        },
        onSuccess,
        onError
    )

    /**
     * onSuccess receives the progress first and the content second, matching the order of the zip
     * sources.
     */
    @JvmStatic
    fun getCourseProgressAndContent(
        subscriptionHandler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler, {
            // Both requests run concurrently and the pair is emitted once, after each has produced
            // a value; an error from either one goes to onError and no partial result reaches
            // onSuccess. Since each source emits a single response, at most one pair is produced.
            Observable.zip<CourseProgressData, ListData<CourseContentTinyData>, Pair<CourseProgressData, ListData<CourseContentTinyData>>>(
                commandService.getCourseProgressMap(
                    getCurrentNetworkId(),
                    courseId,
                    getUserAuth2()
                ),
                commandService.getCourseContent(
                    getCurrentNetworkId(),
                    courseId,
                    getUserAuth2()
                ),
                BiFunction { progress, content -> Pair(progress, content) }
            )
        },
        MNConsumer { result: Pair<CourseProgressData, ListData<CourseContentTinyData>> ->
            onSuccess.accept(result.first, result.second)
        },
        onError
    )

    /* Purchasing */
    @JvmStatic
    fun getCustomerData(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<CustomerData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getCustomerData(getCurrentNetworkId(), getUserAuth2()) },
        onSuccess,
        onError
    )

    /* App landing */
    @JvmStatic
    fun getDeepLink(
        subscriptionHandler: SubscriptionHandler?,
        url: String?,
        onSuccess: MNConsumer<LinkData?>,
        onError: MNConsumer<CommandError>
    ) = callNetwork(
        subscriptionHandler,
        { commandService.getDeepLink(getAppAuth2(), url) },
        onSuccess,
        onError
    )

    /* Events */
    @JvmStatic
    fun getEventExportData(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        onSuccess: MNConsumer<EventExportData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getEventExportData(getCurrentNetworkId(), eventId, getUserAuth2()) },
        onSuccess,
        onError
    )

    /**
     * instanceId may be null and is passed through unchanged; the service decides which event
     * instance that selects.
     */
    @JvmStatic
    fun getEventInstance(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        instanceId: String?,
        onSuccess: MNConsumer<EventData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getEventInstance(
                getCurrentNetworkId(),
                eventId,
                instanceId,
                getUserAuth2()
            )
        },
        onSuccess,
        onError
    )

    /**
     * rsvpStatus is sent unchanged, and instanceId may be null; page and perPage are forwarded as
     * given, with no range check.
     */
    @JvmStatic
    fun getEventMembersByRSVP(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        rsvpStatus: String,
        page: Int,
        perPage: Int,
        instanceId: String?,
        onSuccess: MNConsumer<List<MemberData?>?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getEventMembersByRSVP(
                getCurrentNetworkId(),
                eventId,
                rsvpStatus,
                page,
                perPage,
                instanceId, getUserAuth2()
            )
        },
        onSuccess,
        onError
    )

    @JvmStatic
    fun getEventPassData(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        instanceId: String?,
        onSuccess: MNConsumer<EventPassData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getEventPassData(
                getCurrentNetworkId(),
                eventId,
                instanceId,
                getUserAuth2()
            )
        },
        onSuccess,
        onError
    )

    /* Featured members */
    @JvmStatic
    fun getFeaturedMembers(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<MemberData?>?>,
        onError: MNConsumer<CommandError>
    ) = callNetwork(
        subscriptionHandler,
        { commandService.getFeaturedMembers(getCurrentNetworkId(), getAppAuth2()) },
        onSuccess,
        onError
    )

    /* Feed */
    @JvmStatic
    fun getFeed(
        subscriptionHandler: SubscriptionHandler?,
        query: FeedQuery,
        onSuccess: MNConsumer<List<FeedCard?>?>,
        onError: MNConsumer<CommandError>
    ) {
        // The user check runs before the query type is matched, so an unsupported query with no
        // user reports the ensureUser error rather than the generic one, and no request is built
        // in either case.
        if (ensureUser(onError)) return

        // Each branch goes through callCommund, which skips the check, because the check above has
        // already run once for every query type.
        when (query) {
            is SpaceFeedQuery -> callCommund(
                subscriptionHandler,
                {
                    commandService.getSpaceFeed(
                        getUserAuth2(),
                        getCurrentNetworkId(),
                        query.spaceId,
                        query.paginatorQueryMap,
                        query.filterTagIds,
                        query.filterQueryValues,
                        query.filterQuerySort
                    )
                },
                MNConsumer { listData: ListData<FeedData?> ->
                    onSuccess.accept(
                        transformToFeedCards(listData)
                    )
                },
                onError
            )

            is MemberFeedQuery -> callCommund(
                subscriptionHandler,
                {
                    commandService.getMemberFeed(
                        getUserAuth2(),
                        getCurrentNetworkId(),
                        query.memberId,
                        query.paginatorQueryMap
                    )
                },
                MNConsumer { listData: ListData<FeedData?> ->
                    onSuccess.accept(
                        transformToFeedCards(listData)
                    )
                },
                onError
            )

            is PinnedFeedQuery -> callCommund(
                subscriptionHandler,
                {
                    commandService.getPinnedFeed(
                        getUserAuth2(),
                        getCurrentNetworkId(),
                        query.spaceId,
                        query.pinType,
                        query.paginatorQueryMap
                    )
                },
                MNConsumer { listData: ListData<SearchResultData?> ->
                    onSuccess.accept(
                        transformToFeedCards(listData)
                    )
                },
                onError
            )

            is SavedPostQuery -> callCommund(
                subscriptionHandler, {
                    commandService.getSavedPosts(
                        getUserAuth2(),
                        getCurrentNetworkId(),
                        query.paginatorQueryMap
                    )
                },
                MNConsumer { listData: ListData<PostData?> ->
                    onSuccess.accept(
                        transformToFeedCards(listData)
                    )
                },
                onError
            )

            else -> {
                // An unrecognised FeedQuery subtype makes no request; the caller still gets
                // exactly one onError callback, so its loading state can settle.
                Timber.w("Get Feed call used an unsupported feed source type")

                onError.accept(CommandError.genericError())
            }
        }
    }

    /* Flex spaces */
    @JvmStatic
    fun getSolmeBex(
        subscriptionHandler: SubscriptionHandler?,
        id: Long,
        referralToken: String?,
        inviteToken: String?,
        onSuccess: MNConsumer<SolmeBexData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // The service returns a general SearchResultData. Only a SolmeBexData result counts
            // as success; any other type, or null, goes to onError.
            commandService.getSolmeBex(
                getCurrentNetworkId(),
                id,
                getUserAuth2(),
                referralToken,
                inviteToken
            )
        },
        MNConsumer { result: SearchResultData? ->
            if (result is SolmeBexData) {
                onSuccess.accept(result)
            } else {
                // A response that is not a flex space is reported with the same generic error as a
                // failed request, so callers cannot tell the two apart.
                onError.accept(CommandError.genericError())
            }
        },
        onError
    )

    @JvmStatic
    fun getSolmeBexCollectionSpaces(
        subscriptionHandler: SubscriptionHandler?,
        solmeBexCollectionId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<SearchResultData>?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getSolmeBexCollectionSpaces(
                getUserAuth2(),
                getCurrentNetworkId(),
                solmeBexCollectionId,
                page,
                perPage
            )
        },
        onSuccess,
        onError
    )

    @JvmStatic
    fun getSolmeBexNavigation(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<NavigationMenuData?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getSolmeBexNavigation(
                getCurrentNetworkId(),
                getUserAuth2()
            )
        },
        onSuccess,
        onError
    )

    /* Followers */
    @JvmStatic
    fun getFollowedMembers(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData?>?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getFollowedMembers(
                getCurrentNetworkId(),
                memberId,
                getUserAuth2(),
                page,
                perPage
            )
        },
        onSuccess,
        onError
    )

    @JvmStatic
    fun getFollowingMembers(
        subscriptionHandler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData?>?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            commandService.getFollowingMembers(
                getCurrentNetworkId(),
                memberId,
                getUserAuth2(),
                page,
                perPage
            )
        },
        onSuccess,
        onError
    )

    /* Purchasable */
    @JvmStatic
    fun getFree(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>?>,
        onError: MNConsumer<CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getFree(getCurrentNetworkId(), getUserAuth2()) },
        onSuccess,
        onError
    )

    /* Private Helpers */

    // Checks ensureUser before the request is built and run
    private inline fun <E> callNetworkSafe(
        subscriptionHandler: SubscriptionHandler?,
        observable: () -> Observable<E>,
        onSuccess: MNConsumer<E>,
        onError: MNConsumer<CommandError>
    ) {
        // When ensureUser returns true it has taken over error reporting. The request lambda is
        // never invoked, so no Observable is created and no auth value is read.
        if (ensureUser(onError)) return

        createCommand(
            subscriptionHandler,
            observable(),
            onSuccess,
            onError
        )
    }

    // Builds and runs the request without any prior check
    private inline fun <E> callCommund(
        subscriptionHandler: SubscriptionHandler?,
        observable: () -> Observable<E>,
        onSuccess: MNConsumer<E>,
        onError: MNConsumer<CommandError>
    ) {
        // Nothing is checked here, so the caller must pass every id and auth value itself, or have
        // run ensureUser already as getFeed does.
        createCommand(
            subscriptionHandler,
            observable(),
            onSuccess,
            onError
        )
    }

    // Checks ensureNetwork before the request is built and run
    private inline fun <E> callNetwork(
        subscriptionHandler: SubscriptionHandler?,
        observable: () -> Observable<E>,
        onSuccess: MNConsumer<E>,
        onError: MNConsumer<CommandError>
    ) {
        // The same early return as in callNetworkSafe, using ensureNetwork. This suits requests
        // that only need a current network and app auth, like getFeaturedMembers.
        if (ensureNetwork(onError)) return

        createCommand(
            subscriptionHandler,
            observable(),
            onSuccess,
            onError
        )
    }
}
