package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

@SuppressLint("WrongConstant")
object NetworkPresenter
{
    /**
     * Gets a specific message for a conversation and networkId.
     */
    @JvmStatic
    fun getMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        onSuccess: MNConsumer<ChatMessageData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        // When ensureUser returns true, the method returns before any service call or command is
        // built. Every user-scoped request below follows the same order: check first, then read
        // the current network and user auth.
        if (ensureUser(onError)) return
        // getCurrentNetworkId() and getUserAuth2() are read at this moment, so the request is
        // bound to the network and user that are current when it is built, not when it completes.
        val observable = getCommandService()
            .getMessage(
                getCurrentNetworkId(),
                conversationId,
                messageId,
                getUserAuth2()
            )
        // Results and failures are delivered only through the command created here, on behalf of
        // the given handler, which may be null.
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Gets messages for a particular conversation of a particular networkId.
     */
    @JvmStatic
    fun getMessages(
        handler: SubscriptionHandler?,
        conversationId: Long,
        lastMessageId: Long,
        pageSize: Int,
        onSuccess: MNConsumer<ListData<ChatMessageData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // lastMessageId and pageSize are forwarded unchanged. Paging is left entirely to the
        // service.
        val observable = getCommandService()
            .getMessages(
                getCurrentNetworkId(),
                conversationId,
                getUserAuth2(),
                lastMessageId,
                pageSize
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Gets a mobile user access token for the current networkId
     */
    @JvmStatic
    fun getMobileUserAccessToken(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<MobileAccessToken?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getMobileUserAccessToken(
                getCurrentNetworkId(),
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getMorePosts(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<MorePostsData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getMorePosts(
                getCurrentNetworkId(),
                postId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNearbyMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // page and perPage are forwarded without validation, so zero or negative values reach the
        // service as given.
        val observable = getCommandService()
            .getNearbyMembers(
                getCurrentNetworkId(),
                memberId,
                getUserAuth2(),
                page,
                perPage
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<NetworkData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        // This method has no user check, so it can run with no signed-in user. When useUserAuth is
        // true, the auth is resolved for the requested networkId, not the current one. Otherwise
        // the app-level auth is sent.
        val auth2 =
            if (useUserAuth) AuthUtil.getUserAuthWithFallback(networkId)
            else getAppAuth2()
        val observable = getCommandService()
            .getNetworkDetail(networkId, auth2)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNextEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long, instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // instanceIndex may be null and is passed through as is.
        val observable = getCommandService()
            .getNextEventInstance(
                getCurrentNetworkId(),
                eventId,
                instanceIndex,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotificationMembers(
        handler: SubscriptionHandler?,
        notificationId: Long,
        onSuccess: MNConsumer<ListData<MemberData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // This service call takes the auth first and the network id second, unlike most calls in
        // this object. Keep this argument order when editing.
        val observable = getCommandService()
            .getNotificationMembers(
                getUserAuth2(),
                getCurrentNetworkId(),
                notificationId
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotifications(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<NotificationData>?>,
        onError: MNConsumer<CommandError>,
        page: String,
        perPage: String,
    )
    {
        if (ensureUser(onError)) return
        // page and perPage are passed through as strings with no parsing or range check here.
        val observable = getCommandService()
            .getNotifications(
                getUserAuth2(),
                getCurrentNetworkId(),
                page, perPage
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<NotifyAllData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        // The check still requires a user, but the network comes from the caller. It is not read
        // from getCurrentNetworkId(), so a count for a network other than the current one can be
        // requested.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getNotifyAllCount(
                networkId,
                spaceId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getOnboarding(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<OnboardingData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        // There is no ensureUser here, and only app auth is sent, so the request never depends on
        // a current user or network.
        val observable = getCommandService()
            .getOnboarding(getAppAuth2())
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<PaymentsSummaryData>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // onSuccess here takes a non-null PaymentsSummaryData, unlike the nullable consumers
        // elsewhere in this object.
        val observable = getCommandService()
            .getPaymentsSummary(
                getCurrentNetworkId(),
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<PostData>,
        onError: MNConsumer<CommandError>,
    )
    {
        // This fetch skips ensureUser. It resolves its network through Network.intermediate(true)
        // instead of getCurrentNetworkId(), and uses the active auth with fallback, so it never
        // returns early.
        val networkId = Network.intermediate(true).id
        // The auth is chosen independently of the network resolved above; the two are only paired
        // here.
        val auth = AuthUtil.getActiveAuthWithFallback()
        val observable = getCommandService()
            .getPost(
                networkId,
                postId,
                auth
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPreviousEventInstance(
        handler: SubscriptionHandler?,
        eventId: Long, instanceIndex: String?,
        onSuccess: MNConsumer<EventInstanceData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // This mirrors getNextEventInstance, with the same argument order and a nullable
        // instanceIndex.
        val observable = getCommandService()
            .getPreviousEventInstance(
                getCurrentNetworkId(),
                eventId,
                instanceIndex,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPublicAnswerers(
        handler: SubscriptionHandler?,
        postId: Long,
        choiceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<List<MemberData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // The auth comes before the network id in this call, matching getNotificationMembers.
        val observable = getCommandService()
            .getPublicAnswerers(
                getUserAuth2(),
                getCurrentNetworkId(),
                postId,
                choiceId,
                page,
                perPage
            )
        // Unwraps the list payload before handing it to the caller
        val consumer = MNConsumer { listData: ListData<MemberData>? ->
            onSuccess.accept(
                listData?.data
            )
        }
        // The wrapped consumer is registered instead of onSuccess. onSuccess receives the inner
        // list, or null when the payload itself is null, and never sees the paging wrapper.
        createCommand(handler, observable, consumer, onError)
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<PurchasedBundleData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getPurchasedBundle(
                getCurrentNetworkId(),
                bundleId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPurchases(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getPurchases(
                getCurrentNetworkId(),
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getReferralLink(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ReferralLinkData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getReferralLink(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Both defaults are evaluated per call, so they follow whichever user and network are current
    // at that moment. When spaceId is left out it equals the network id, and the request then
    // sends the current network id twice.
    @JvmStatic
    fun getReferredMembers(
        handler: SubscriptionHandler?,
        userId: Long = User.current().id,
        spaceId: Long = getCurrentNetworkId(),
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        // The defaults above are evaluated before this check, so User.current() is read even when
        // the check then ends the call.
        if (ensureUser(onError)) return
        // The current network id comes first and is separate from spaceId.
        val observable = getCommandService()
            .getReferredMembers(
                getCurrentNetworkId(),
                spaceId,
                userId,
                getUserAuth2(),
                page,
                perPage
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSegment(
        handler: SubscriptionHandler?,
        segmentId: Long,
        onSuccess: MNConsumer<SegmentData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getSegment(
                getCurrentNetworkId(),
                segmentId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSegments(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<ListData<SegmentData>?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // term is required and non-null, but it is not checked for emptiness before it is sent.
        val observable = getCommandService()
            .getSegments(
                getCurrentNetworkId(),
                getUserAuth2(),
                page, perPage, term
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSingleComment(
        handler: SubscriptionHandler?,
        postId: Long, commentId: Long,
        onSuccess: MNConsumer<CommentData?>,
        onError: MNConsumer<CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // Both ids are passed as given. The current network scopes the lookup.
        val observable = getCommandService()
            .getSingleComment(
                getCurrentNetworkId(),
                postId, commentId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }
}
