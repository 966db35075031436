package com.syrino.android.app.network

import android.annotation.SuppressLint

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.callbacks3.TaggedResultConsumer

import kotlin.jvm.JvmStatic

/**
 * Each method builds one request and hands it to createCommand with an optional subscription
 * handler; results and errors arrive only through the passed consumers.
 */
@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 0)
object NetworkPresenter {

    @JvmStatic
    fun getSpace(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>
    ) {
        // ensureUser returns true when it has already reported the problem through onError, so the
        // method stops without building a request.
        if (onError.ensureUser()) return
        val observable = commandService.getSpace(
            currentNetworkId,
            spaceId,
            userAuth2,
            referralToken,
            inviteToken
        )
        // The success consumer is wrapped with tag 1 so the result can be told apart by that tag;
        // other calls here pass onSuccess unwrapped.
        observable.createCommand(subHandler, TaggedResultConsumer(onSuccess, 1), onError)
    }

    @JvmStatic
    fun getSpaceAllMembers(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        tagId: Long?,
        memberQueryOptions: MemberQueryOptions?,
        term: String?,
        excludeUserIds: List<Long>?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        // This call skips the user check and resolves the network and auth through fallbacks, so
        // it can run when the other space calls would return early through onError.
        val observable = commandService.getSpaceAllMembers(
            Network.intermediate(true).id,
            spaceId,
            AuthUtil.getActiveAuthWithFallback(),
            page,
            perPage,
            tagId,
            memberQueryOptions?.filterQueryValue,
            if (term.isNullOrEmpty()) null else term,
            excludeUserIds
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceArticles(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<PostData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceArticles(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceEventInstances(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        listType: String,
        lastInstanceIndex: String?,
        perPage: Int,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        // For "past" lists the cursor is sent in the second index slot and the first is null; any
        // other list type uses the first slot. Swapping these changes which direction the server
        // pages from.
        val isPastListType = "past" == listType
        val observable = commandService.getSpaceEventInstances(
            currentNetworkId,
            spaceId,
            listType,
            userAuth2,
            if (isPastListType) null else lastInstanceIndex,
            if (isPastListType) lastInstanceIndex else null,
            perPage,
            null
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceMembersByProfession(
        subHandler: SubscriptionHandler?,
        professionId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceMembersByProfession(
            currentNetworkId,
            professionId,
            userAuth2,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceMembersNearYou(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceMembersNearYou(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage,
            tagId,
            null
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceNewMembers(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceNewMembers(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage,
            tagId,
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpacePresenceMembers(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if(onError.ensureUser()) return

        val observable = commandService.getSpacePresenceMembers(
            currentNetworkId,
            spaceId,
            userAuth2,
            tagId.takeIf { it == null || it > -1L }
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceQuestions(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<PostData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceQuestions(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceSimplePosts(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<PostData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceSimplePosts(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceTopMembers(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        page: Int,
        perPage: Int,
        tagId: Long?,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSpaceTopMembers(
            currentNetworkId,
            spaceId,
            userAuth2,
            page,
            perPage,
            tagId
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpaceTopUpcomingEvent(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<ListData<EventInstanceData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        // Reuses the event-instance endpoint with type "upcoming", no cursors and a page size of
        // 1, so the list holds at most the single next event; the trailing true is passed where
        // the paged variant passes null.
        val observable = commandService.getSpaceEventInstances(
            currentNetworkId,
            spaceId,
            "upcoming",
            userAuth2,
            null,
            null,
            1,
            true
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSpacesNotificationSettings(
        subHandler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<NotificationSettingsData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Only a current network is required here, unlike the other calls, which first check for a
        // signed-in user.
        if (onError.ensureNetwork()) return
        val observable = commandService.getSpacesNotificationSettings(
            currentNetworkId,
            userAuth2,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getSubscriptions(
        subHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getSubscriptions(
            currentNetworkId,
            userAuth2
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getTags(
        subHandler: SubscriptionHandler?,
        excludedSpaceIds: LongArray?,
        postType: String?,
        canCreateContent: Boolean,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<TagData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        // Auth comes before the network id in this endpoint's parameter order, unlike most calls
        // here; keep the order when editing.
        val observable = commandService.getTags(
            userAuth2,
            currentNetworkId,
            excludedSpaceIds,
            postType,
            term,
            if (canCreateContent) true else null,
            page,
            perPage
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getTaxInfo(
        subHandler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        zipCode: String,
        countryCode: String,
        taxId: String?,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        // Tax lookup sends zip code, country and optional tax id in a body built for fetching, not
        // as query parameters.
        val observable = commandService.getTaxInfo(
            currentNetworkId,
            bundleId,
            planId,
            TaxBody.createForFetch(zipCode, countryCode, taxId),
            userAuth2
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getTokenGated(
        subHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        // Auth comes before the network id for this endpoint as well.
        val observable = commandService.getTokenGatedPurchases(
            userAuth2,
            currentNetworkId
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getUpcomingCharges(
        subHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<ListData<SubscriptionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getUpcomingCharges(
            currentNetworkId,
            userAuth2
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getUser(
        subHandler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        // Uses the given network id and token rather than the current session, so it works before
        // a user is stored; the raw token is formatted as a bearer header here.
        val observable = commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getUserBubbleErrors(
        subHandler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<UserData>,
        onError: MNConsumer<CommandError>
    ) {
        val observable = commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        // Same request as getUser, but server errors follow the BUBBLE_SESSION policy instead of
        // the default one passed by every other call.
        observable.createCommand(subHandler, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    @JvmStatic
    fun getVideo(
        subHandler: SubscriptionHandler?,
        videoId: Long,
        onSuccess: MNConsumer<RestrictedAccessVideoData>,
        onError: MNConsumer<CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getVideo(currentNetworkId, videoId, userAuth2)
        observable.createCommand(subHandler, onSuccess, onError)
    }
}
