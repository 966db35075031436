/*
 * Gathers the app's server requests into one singleton object. Each public method reads the
 * session as it stands (network id from Network, auth headers from AuthUtil, a user token check
 * through AppSession), gets an Observable from CommandExecutor's service, and passes it to
 * createCommand or sendCommand, which wrap it in a Command and send it. In the guarded methods,
 * ensureNetwork, ensureUser or checkIntermediateNetwork runs before currentNetworkId is read; on
 * failure the guard reports a CommandError through onError and the method returns before any
 * request exists. Success callbacks that take no result are reached through adapter consumers or
 * lambdas, and a few methods reshape the reply first by mapping lists, zipping two requests or
 * building feed cards. buildPostParams and its clear helpers turn a DraftPost into the field map
 * that post and updatePost send, and the object keeps no fields of its own, so every call reads
 * the network, token and service afresh.
 */
package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.body.BlacklistTypeBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import app.lambdas.ClickConsumer
import app.lambdas.RunActionConsumer
import app.consumers3.BlockMemberConsumer
import app.consumers3.ClickCallbackConsumer
import app.consumers3.DialogErrorConsumer
import app.consumers3.ProfileActionConsumer
import app.consumers3.RefreshUserErrorConsumer
import app.consumers3.RemoveSolmeBexRolesConsumer
import app.consumers3.TextClickConsumer
import app.consumers3.TokenConfigFunction
import app.consumers3.WalletConnectConsumer
import org.apache.commons.lang3.StringUtils
import java.net.HttpURLConnection
import app.consumers3.ErrorHandlingConsumer
import app.consumers3.FollowMemberConsumer
import app.consumers3.ProfileActionConsumer as PromptDismissConsumer
import app.consumers3.RefreshConsumer
import app.consumers3.SavedPostsConsumer
import app.consumers3.WalletConfirmErrorConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.hasPaymentError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.AnnouncementData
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
import timber.log.Timber
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.PostData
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
import io.reactivex.functions.BiFunction
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.search.data.HighlightedHashtagData
import kotlin.jvm.JvmStatic
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import app.callbacks3.TaggedResultConsumer
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveViewerData
import app.consumers3.ActionConsumer2
import app.consumers3.RepliedToCommentConsumer
import app.consumers3.ArchiveActionConsumer
import app.consumers3.CommentCheerConsumer
import app.consumers3.SolmeBexMemberConsumer
import app.consumers3.NotificationsConsumer
import app.consumers3.BundleFetchErrorConsumer
import app.consumers3.LocationPromptConsumer
import app.consumers3.ConversationReadConsumer
import app.consumers3.CallbackConsumer
import app.consumers2.SuccessConsumer
import app.callbacks3.DispatchActionConsumer
import app.callbacks3.ResultDispatchConsumer
import com.syrino.android.data.constants.SearchSortType
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.EventLogBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.features.onboarding.data.UserCredentials
import consumers.BillingCountriesConsumer
import app.consumers3.ProfileActionConsumer as MagicLinkEmailConsumer
import app.consumers3.PairConversationConsumer
import app.consumers3.SavedPostsConsumer2
import app.consumers3.UnblockMemberConsumer
import app.lambdas.BillingConsumer
import android.graphics.Bitmap
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.CustomerBodyData
import com.syrino.android.extensions.empty
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import java.io.File
import okhttp3.MultipartBody
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.constants.PollType
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config

/**
 * Every command here follows one pattern: guard on session state, build the service Observable
 * with the current network id and user auth, then hand it to createCommand together with the
 * subscription handler so the subscription is tied to the handler.
 *
 * The lint suppression covers the whole object, so it also hides any WrongConstant warning in
 * methods added here later.
 *
 * Most calls below first run ensureUser, which reports through onError and returns true when no
 * user is signed in. A true result means the request is never sent. The calls that skip that check
 * are getInviteToken, getLocationSuggestions and getMaintenanceMessage.
 *
 * Each method builds one request and hands it to createCommand with an optional subscription
 * handler; results and errors arrive only through the passed consumers.
 *
 * Network request helpers. Most helpers check the presenter's state, then build an
 * observable from the command service and pass it to createCommand.
 *
 * Every method builds an observable from the command service and hands it to createCommand;
 * methods that need a signed-in user return early when ensureUser reports a failure through
 * onError.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    // Answers a poll post. The body always sets saw_poll_results to true and copies both the id
    // and the value from the given ChoiceBodyData, so any value the server needs must already be
    // set on the choice object.
    @JvmStatic
    fun answerPoll(handler: SubscriptionHandler?, postId: Long, choice: ChoiceBodyData, onSuccess: MNConsumer<in AnswerData>, onError: MNConsumer<in CommandError>)
    {
        // ensureUser has already reported the failure through onError when it returns true, so
        // returning here is enough: the caller still learns of the error, and currentNetworkId and
        // userAuth2 are never read without a network or a user token.
        if (ensureUser(onError)) return
        val o: Observable<AnswerData> = commandService.answerPoll(currentNetworkId, postId, userAuth2, mapOf(
            "choice_id" to choice.id,
            "saw_poll_results" to true,
            "value" to choice.value))
        // With no policy and no retry code, createCommand builds a plain Command and sends the
        // request once.
        createCommand(handler, o, onSuccess, onError)
    }

    // Archives a chat conversation. The service answers with an untyped result, so onSuccess, an
    // action, is wrapped in a consumer of Any to fit createCommand's success parameter; the number
    // given with the wrapper belongs to that class and is passed unchanged.
    @JvmStatic
    fun archiveConversation(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService.archiveConversation(currentNetworkId, conversationId, userAuth2)
        val s: MNConsumer<in Any> = DialogErrorConsumer(onSuccess, 0)
        createCommand(handler, o, s, onError)
    }

    // Blocks a member. Unlike most wrappers here, BlockMemberConsumer is built from the member id
    // as well as the callback, so the id reaches the success handling without the response having
    // to carry it.
    @JvmStatic
    fun blacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService.blacklistMember(currentNetworkId, memberId, userAuth2)
        val s: MNConsumer<in Any> = BlockMemberConsumer(memberId, onSuccess)
        createCommand(handler, o, s, onError)
    }

    // Hides a post for the current user; the caller's blacklistType string goes unchanged into a
    // BlacklistTypeBody as the request body.
    @JvmStatic
    fun blacklistPost(handler: SubscriptionHandler?, postId: Long, blacklistType: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val message = BlacklistTypeBody(blacklistType)
        val o: Observable<Any> = commandService.blacklistPost(currentNetworkId, postId, userAuth2, message)
        val s: MNConsumer<in Any> = ClickCallbackConsumer(onSuccess, 1)
        createCommand(handler, o, s, onError)
    }

    // Buys a bundle with an optional tax id and wallet. Both optional strings are normalised
    // before the call: a taxId of "   " is sent as null while a non-blank one is sent as given,
    // and the wallet is kept only when isNotBlankOrNull accepts it, otherwise null.
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNConsumer<in PaymentResponseData>,
        onError: MNConsumer<in CommandError>)
    {
        // The check comes before the builder chain, so no partial request is built when the
        // session has no user.
        if (ensureUser(onError)) return
        val obs: Observable<PaymentResponseData> = commandService
            .buyBundle(currentNetworkId,
                bundleId,
                planId,
                bundleToken,
                if (taxId.isNullOrBlank()) null else taxId,
                if (wallet.isNotBlankOrNull()) wallet else null,
                userAuth2)
        createCommand(handler, obs, onSuccess, onError)
    }

    // Cancels a purchased bundle; the server's untyped reply is dropped and only the wrapped
    // onSuccess is told.
    @JvmStatic
    fun cancelBundle(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val orig: Observable<Any> = commandService
            .cancelBundle(currentNetworkId, bundleId, userAuth2)
        val wrapper: MNConsumer<in Any> = ProfileActionConsumer(onSuccess, 0)
        createCommand(handler, orig, wrapper, onError)
    }

    // Switches a purchased bundle to another plan of the same bundle; the new plan id goes in the
    // call next to the bundle id.
    @JvmStatic
    fun changeBundlePlan(handler: SubscriptionHandler?, bundleId: Long, newPlanId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService
            .changeBundlePlan(currentNetworkId, bundleId, newPlanId, userAuth2)
        val s: MNConsumer<in Any> = ClickConsumer(onSuccess, 1)
        createCommand(handler, o, s, onError)
    }

    // Cheers a comment. The empty Any() object is sent as the request body, and the default error
    // policy applies, unlike cheerPost.
    @JvmStatic
    fun cheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNConsumer<in CheerData>, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<CheerData> = commandService.cheerComment(currentNetworkId, postId, commentId, userAuth2, Any())
        createCommand(handler, o, onSuccess, onError)
    }

    // Cheers a post. It uses ServerErrorPolicy.BUBBLE_AND_HANDLE, the same policy unCheerPost
    // uses, so cheering and uncheering a post share one error behaviour.
    @JvmStatic
    fun cheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<in CheerData>, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<CheerData> = commandService.cheerPost(currentNetworkId, postId, userAuth2, Any())
        createCommand(handler, o, onSuccess, onError, ServerErrorPolicy.BUBBLE_AND_HANDLE)
    }

    // Confirms a bundle purchase after the payment step. The bundle token is not a parameter: it
    // is read from DeepLinkContext when the request is built, so a token stored by an earlier deep
    // link travels with this call, and null goes out when there is none.
    @JvmStatic
    fun confirmBundle(handler: SubscriptionHandler?,
                      bundleId: Long,
                      planId: Long,
                      paymentIntentId: String?,
                      paymentMethodId: String?,
                      status: String,
                      onSuccess: MNAction,
                      onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService
            .confirmBuyBundle(currentNetworkId, bundleId, planId, paymentIntentId, paymentMethodId, status, DeepLinkContext.getBundleTokenOrNull(), userAuth2)
        val s: MNConsumer<in Any> = ClickCallbackConsumer(onSuccess, 0)
        createCommand(handler, o, s, onError)
    }

    // Confirms a payment card setup. Only ensureNetwork runs, so a missing user token is not
    // reported here and the request is sent with whatever userAuth2 returns.
    @JvmStatic
    fun confirmPaymentCard(handler: SubscriptionHandler?, intentId: String?, paymentMethodId: String?, status: String, onSuccess: MNConsumer<in CardUpdateData>, onError: MNConsumer<in CommandError>)
    {
        if (ensureNetwork(onError)) return
        val o: Observable<CardUpdateData> = commandService.confirmPaymentCard(currentNetworkId, intentId, paymentMethodId, status, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    // Creates a live space under parentSpaceId. This service call takes the auth header first, and
    // ServerErrorPolicy.BUBBLE_PAYMENT is passed, which also appears on the two asset uploads.
    @JvmStatic
    fun createLiveSpace(handler: SubscriptionHandler?, parentSpaceId: Long, body: LiveSpaceBody, onSuccess: MNConsumer<in CreateLiveSpaceData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        val o = commandService.createLiveSpace(userAuth2, currentNetworkId, parentSpaceId, body)
        createCommand(handler, o, onSuccess, onError, ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    // Creates a new community. No guard runs and the app auth is used, so it works before any
    // network is current or any user has signed in.
    @JvmStatic
    fun createNetwork(handler: SubscriptionHandler?, user: UserBody, onSuccess: MNConsumer<in CommunityCreationData>, onError: MNConsumer<in CommandError>)
    {
        val origin: Observable<CommunityCreationData> = commandService.createNetwork(appAuth2, user)
        createCommand(handler, origin, onSuccess, onError)
    }

    // Adds a payment card from a processor token. A blank taxId such as "  " is sent as null; any
    // other value is sent as given. Only the network is checked first.
    @JvmStatic
    fun createPaymentCard(handler: SubscriptionHandler?, stripeToken: String, taxId: String, onSuccess: MNConsumer<in CardUpdateData>, onError: MNConsumer<in CommandError>)
    {
        if (ensureNetwork(onError)) return
        val o: Observable<CardUpdateData> = commandService.createPaymentCard(currentNetworkId, stripeToken, if (taxId.isBlank()) null else taxId, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    // Bootstraps the app: it creates an application token with the initial auth and then fetches
    // the configuration, all in one chain that needs no network and no user.
    @JvmStatic
    fun createTokenAndGetConfiguration(handler: SubscriptionHandler?, onSuccess: MNConsumer<in AppConfigData>, onError: MNConsumer<in CommandError>)
    {
        // createApplicationToken runs first; flatMap hands its token to TokenConfigFunction, whose
        // Observable becomes the one that createCommand sends, so a failure in either step reaches
        // onError once. The cast is unchecked, so its element type is not verified here.
        val observable: Observable<AppConfigData> = commandService
            .createApplicationToken(AuthUtil.getInitialAuth(), UserInfoBody())
            .flatMap { token -> @Suppress("UNCHECKED_CAST") (TokenConfigFunction.apply(token) as Observable<AppConfigData>) }

        // HTTP_UNAUTHORIZED (401) is the retry code, so when the chain fails with that status the
        // same observable, token step included, is given to sendWithRetry to run again.
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.DEFAULT, HttpURLConnection.HTTP_UNAUTHORIZED)
    }

    // Creates a wallet for the signed-in user from the caller's CreateWalletBody.
    @JvmStatic
    fun createWallet(handler: SubscriptionHandler?, createWalletBody: CreateWalletBody, onSuccess: MNConsumer<in Wallet>, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Wallet> = commandService.createWallet(currentNetworkId, createWalletBody, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    // Deletes the user's account on the given network. No guard runs and the header comes from
    // userAuth2, which reads AuthUtil's user auth, while the network id is the caller's.
    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        // deleteUser answers without a useful body, so the result is discarded by the wrapping
        // consumer.
        val obs: Observable<Any> = commandService.deleteUser(networkId, userAuth2)
        val consumer: MNConsumer<in Any> = RefreshUserErrorConsumer(onSuccess, 0)
        createCommand(handler, obs, consumer, onError)
    }

    // Deletes a comment. The service returns the CommentData, but the wrapper only triggers
    // onSuccess, so the deleted comment is not passed on.
    @JvmStatic
    fun deleteComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        val orig: Observable<CommentData> = commandService
            .deleteComment(currentNetworkId, postId, commentId, userAuth2)
        val wrapper: MNConsumer<in CommentData> = RunActionConsumer(onSuccess, 1)
        createCommand(handler, orig, wrapper, onError)
    }

    // Deletes either one occurrence of an event or the whole event, chosen by instanceIndex.
    @JvmStatic
    fun deleteEvent(handler: SubscriptionHandler?, eventId: Long, instanceIndex: String?, rsvpStatuses: List<String>, message: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        // A non-blank instanceIndex selects the single-instance endpoint; null, empty or
        // whitespace selects the whole-event endpoint. The RSVP statuses and message travel in
        // either case.
        if (StringUtils.isNotBlank(instanceIndex))
        {
            // The instance index is sent twice, once in the path arguments and once inside the
            // EventMessageBody.
            val origin: Observable<Any> = commandService.deleteEventInstance(
                currentNetworkId, eventId, instanceIndex, EventMessageBody(rsvpStatuses, message, instanceIndex), userAuth2)
            val wrapper: MNConsumer<in Any> = WalletConnectConsumer(onSuccess, 0)
            createCommand(handler, origin, wrapper, onError)
        }
        else
        {
            // Whole-event branch: the two-argument EventMessageBody carries no instance index.
            val origin: Observable<Any> = commandService.deleteEvent(
                currentNetworkId, eventId, EventMessageBody(rsvpStatuses, message), userAuth2)
            val wrapper: MNConsumer<in Any> = TextClickConsumer(onSuccess, 0)
            createCommand(handler, origin, wrapper, onError)
        }
    }

    // Leaves a flex space. The same deleteOwnableSpaceMembership endpoint also serves
    // deleteNetworkMembership below.
    @JvmStatic
    fun deleteSolmeBexMembership(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        val origin: Observable<Any> = commandService.deleteOwnableSpaceMembership(userAuth2, currentNetworkId, solmeBexId)
        // After leaving the space, the wrapper is given solmeBexId as well as the callback.
        val wrapper: MNConsumer<in Any> = RemoveSolmeBexRolesConsumer(solmeBexId, onSuccess)
        createCommand(handler, origin, wrapper, onError)
    }

    // Leaves the whole network by asking to drop membership of the space whose id is the network
    // id.
    @JvmStatic
    fun deleteNetworkMembership(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // currentNetworkId fills both the network and the space argument, which is what
        // distinguishes this call from deleteSolmeBexMembership.
        val origin: Observable<Any> = commandService.deleteOwnableSpaceMembership(userAuth2, currentNetworkId, currentNetworkId)
        val wrapper: MNConsumer<in Any> = TextClickConsumer(onSuccess, 1)
        createCommand(handler, origin, wrapper, onError)
    }

    // Follows a member. The id is sent in a MemberBody as its decimal text, so 42 becomes "42".
    @JvmStatic
    fun followUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.followUser(currentNetworkId, userAuth2, MemberBody(memberId.toString()))
        // FollowMemberConsumer receives the member id as well as the callback.
        createCommand(handler, command, FollowMemberConsumer(memberId, onSuccess), onError)
    }

    // Ends a live space the current user runs; the service answers with no useful body.
    @JvmStatic
    fun endLiveSpace(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.endLiveSpace(userAuth2, currentNetworkId, liveSpaceId)
        createCommand(handler, command, SavedPostsConsumer(onSuccess, 0), onError)
    }

    // Demotes a live attendee. The body always sets role to LiveBroadcastRole.VIEWER's value, so
    // this call cannot move an attendee to any other role.
    @JvmStatic
    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        liveSpaceId: Long,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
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

    // Asks the server for a suggested community name. It uses the app auth and no guard, so it
    // needs no network or user.
    @JvmStatic
    fun generateNetworkName(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in NameSuggestionData>,
        onError: MNConsumer<in CommandError>,
    ) {
        val command = commandService.generateNetworkName(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    // Deletes a post; the reply is dropped and only the wrapped onSuccess fires.
    @JvmStatic
    fun deletePost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.deletePost(currentNetworkId, postId, userAuth2)
        createCommand(handler, command, WalletConfirmErrorConsumer(onSuccess, 0), onError)
    }

    // Dismisses a prompt, either for now or for good according to isPermanent, which is forwarded
    // unchanged.
    @JvmStatic
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.dismissPrompt(currentNetworkId, promptId, isPermanent, userAuth2)
        // PromptDismissConsumer and MagicLinkEmailConsumer are import aliases of
        // ProfileActionConsumer, so all three names build the same class.
        createCommand(handler, command, PromptDismissConsumer(onSuccess, 1), onError)
    }

    // Loads a page of top-level comments. The three id parameters may each be null, and the page
    // size is not a parameter: AppConfig.commentPageSize is read at call time.
    @JvmStatic
    fun getComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<in ListData<CommentData>>,
        onError: MNConsumer<in CommandError>,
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

    // Loads a page of replies. It differs from getComments by parentCommentId and by taking its
    // page size from AppConfig.replyPageSize.
    @JvmStatic
    fun getChildrenComments(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long?,
        parentCommentId: Long?,
        maxCommentId: Long?,
        minCommentId: Long?,
        onSuccess: MNConsumer<in ListData<CommentData>>,
        onError: MNConsumer<in CommandError>,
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

    // Loads who cheered a post, one page at a time.
    @JvmStatic
    fun getCheers(
        handler: SubscriptionHandler?,
        postId: Long,
        page: Int,
        onSuccess: MNConsumer<in ListData<CheerData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        // The last argument is always 10; callers choose only the page number.
        val command = commandService.getCheers(currentNetworkId, postId, userAuth2, page, 10)
        createCommand(handler, command, onSuccess, onError)
    }

    // Removes a saved payment card. Only the network is checked, so a missing user token is not
    // reported first.
    @JvmStatic
    fun deletePaymentCard(
        handler: SubscriptionHandler?,
        cardId: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureNetwork(onError)) return
        // cardId fills two argument positions of deletePaymentCard.
        val command = commandService.deletePaymentCard(
            currentNetworkId,
            cardId,
            cardId,
            userAuth2
        )
        createCommand(handler, command, RefreshConsumer(onSuccess, 0), onError)
    }

    // Shortcut that loads a bundle on the intermediate network. It forwards to the five-argument
    // getBundle, which uses the app auth and the deep link bundle token.
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<in BundleData>,
        onError: MNConsumer<in CommandError>,
    ) {
        getBundle(handler, Network.intermediate(true).id, bundleId, onSuccess, onError)
    }

    // Lists bundles. No guard runs; the network id comes from the query options instead of the
    // session.
    @JvmStatic
    fun getBundles(
        handler: SubscriptionHandler?,
        bundleQueryOptions: BundleQueryOptions,
        onSuccess: MNConsumer<in ListData<BundleThinData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        val networkId = bundleQueryOptions.networkId
        // External-only queries use the app auth. Any other query uses AuthUtil's user auth with
        // fallback for that network, so the auth follows the options' network rather than the
        // current one.
        val authorization = if (bundleQueryOptions.isExternalOnly) {
            appAuth2
        } else {
            AuthUtil.getUserAuthWithFallback(networkId)
        }
        // Named arguments map each BundleQueryOptions value to its parameter, so the call stays
        // correct even if the service's parameter order changes.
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

    // Lists the products inside a bundle on the intermediate network.
    @JvmStatic
    fun getBundleProducts(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<SearchResultData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        // Stops with a restart error when neither a current nor an intermediate network exists;
        // otherwise Network.intermediate(true) below is reached.
        if (checkIntermediateNetwork(onError)) {
            return
        }

        // The app auth is used even when a user is signed in; page and perPage go in by position
        // after the named arguments.
        val command = commandService.getBundleProducts(
            networkId = Network.intermediate(true).id,
            packageId = bundleId,
            authorization = appAuth2,
            page,
            perPage
        )
        createCommand(handler, command, onSuccess, onError)
    }

    // Lists members of a bundle. No guard runs: the intermediate network and AuthUtil's active
    // auth with fallback are used, so it can be called without a signed-in user.
    @JvmStatic
    fun getBundlesMembers(
        handler: SubscriptionHandler?,
        bundleId: Long,
        page: Int,
        perPage: Int,
        queryOptions: MemberQueryOptions,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        // The query options add only their filterQueryValue; page and perPage are passed as given.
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

    // Loads one announcement for the signed-in user.
    @JvmStatic
    fun getAnnouncement(
        handler: SubscriptionHandler?,
        announcementId: Long,
        onSuccess: MNConsumer<in AnnouncementData>,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        val command = commandService.getAnnouncement(currentNetworkId, announcementId, userAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    // Searches communities by term with the app auth, before any network is chosen.
    @JvmStatic
    fun getCommunities(
        handler: SubscriptionHandler?,
        term: String,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<NetworkData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        val command = commandService.getCommunities(appAuth2, term, page, perPage)
        createCommand(handler, command, onSuccess, onError)
    }

    // Fetches the configuration with an auth string the caller supplies, so it does not depend on
    // AuthUtil's current state. ServerErrorPolicy.BUBBLE_ALL is passed by name.
    @JvmStatic
    fun getConfiguration(
        handler: SubscriptionHandler?,
        authorization: String,
        onSuccess: MNConsumer<in AppConfigData>,
        onError: MNConsumer<in CommandError>,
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

    // Loads the community gallery with the app auth and no guard.
    @JvmStatic
    fun getCommunityGallery(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in CommunityGalleryData>,
        onError: MNConsumer<in CommandError>,
    ) {
        val command = commandService.getCommunityGallery(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    // Loads the list of billing countries with the app auth and no guard.
    @JvmStatic
    fun getBillingCountries(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ListData<BillingCountryData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        val command = commandService.getBillingCountries(appAuth2)
        createCommand(handler, command, onSuccess, onError)
    }

    // Loads a page of the welcome checklist for the signed-in user.
    @JvmStatic
    fun fetchWelcomeChecklist(
        handler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in WelcomeChecklistData>,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        // currentNetworkId fills two arguments, so the checklist asked for is the one of the
        // network's root space.
        val command = commandService.getWelcomeChecklist(
            userAuth2,
            currentNetworkId,
            currentNetworkId,
            page,
            perPage
        )
        createCommand(handler, command, onSuccess, onError)
    }

    // Loads discovery rows for a space; filterTypes lists space types to filter out.
    @JvmStatic
    fun fetchDiscoveryContents(
        handler: SubscriptionHandler?,
        spaceId: Long,
        perGroup: Int,
        filterTypes: List<String>,
        onSuccess: MNConsumer<in ListData<DiscoveryGroupData>>,
        onError: MNConsumer<in CommandError>,
    ) {
        if (ensureUser(onError)) return
        // perGroup becomes membersPerRow and filterTypes becomes spaceTypesToFilter, so the
        // caller's names differ from the service's.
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
    private inline fun checkIntermediateNetwork(onError: MNConsumer<in CommandError>): Boolean {
        // The error is raised only when both networks are missing; a current network alone, or an
        // intermediate one alone, lets the call go on.
        if (!Network.hasCurrent() && !Network.hasIntermediate()) {
            Timber.d(
                "App is missing required Intermediate Fallback Network! Restarting app!\n" +
                    DebugHelper.getShortStackTrace()
            )

            // Uses the same error code and message as ensureNetwork, so the caller gets one
            // restart prompt whichever guard failed.
            val commandError = CommandError(12, R.string.error_restart_app)
            onError.accept(commandError)
            return true
        }

        return false
    }

    /* Chat */
    @JvmStatic
    fun getConversation(
        subscriptionHandler: SubscriptionHandler?,
        conversationId: Long,
        onSuccess: MNConsumer<in ConversationData>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getConversation(getCurrentNetworkId(), conversationId, getUserAuth2()) },
        onSuccess,
        onError,
    )

    // Lists the user's conversations, optionally filtered by a search term.
    @JvmStatic
    fun getConversations(
        subscriptionHandler: SubscriptionHandler?,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<in ListData<ConversationData>>,
        onError: MNConsumer<in CommandError>,
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // A blank term is sent as null, and the last argument, member ids, is null here;
            // getMemberConversation uses the same endpoint with ids.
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
        onSuccess: MNConsumer<in ListData<CourseContentTinyData>>,
        onError: MNConsumer<in CommandError>
    ) = callCommand(
        subscriptionHandler,
        { commandService.getCourseContent(networkId, courseId, getAppAuth2()) },
        onSuccess,
        onError
    )

    // Loads progress for one course through the user-checked path.
    @JvmStatic
    fun getCourseProgress(
        subscriptionHandler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNConsumer<in CourseProgressData>,
        onError: MNConsumer<in CommandError>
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

    // Fetches course progress and content together and delivers them to a two-argument consumer.
    @JvmStatic
    fun getCourseProgressAndContent(
        subscriptionHandler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNBiConsumer<CourseProgressData, ListData<CourseContentTinyData>>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler, {
            // zip waits for both requests and pairs their first results; if either fails, the
            // zipped stream fails and onError gets one error. Both calls use the current network
            // and user auth, unlike getCourseContent, which takes a network id and uses the app
            // auth.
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
        onSuccess: MNConsumer<in CustomerData>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in LinkData>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in EventExportData>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        { commandService.getEventExportData(getCurrentNetworkId(), eventId, getUserAuth2()) },
        onSuccess,
        onError
    )

    // Loads one occurrence of an event; instanceId may be null.
    @JvmStatic
    fun getEventInstance(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        instanceId: String?,
        onSuccess: MNConsumer<in EventData>,
        onError: MNConsumer<in CommandError>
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

    // Lists members of an event who gave one RSVP status, paged and optionally for a single
    // instance. The result is a plain List rather than ListData.
    @JvmStatic
    fun getEventMembersByRSVP(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        rsvpStatus: String,
        page: Int,
        perPage: Int,
        instanceId: String?,
        onSuccess: MNConsumer<in List<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // The instance id sits before the auth header in this call's arguments.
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

    // Loads the event pass for one event occurrence.
    @JvmStatic
    fun getEventPassData(
        subscriptionHandler: SubscriptionHandler?,
        eventId: Long,
        instanceId: String?,
        onSuccess: MNConsumer<in EventPassData>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in ListData<MemberData?>>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in List<FeedCard?>>,
        onError: MNConsumer<in CommandError>
    ) {
        // The user check runs once, before the query type is inspected, so the unsupported-type
        // branch is reached only when a user is signed in.
        if (ensureUser(onError)) return

        // Each branch goes through callCommand, which skips the check, because the check above has
        // already run once for every query type.
        when (query) {
            is SpaceFeedQuery -> callCommand(
                subscriptionHandler,
                {
                    // Space feed: sends the space id, paging map, tag ids and filter values and
                    // sort from the query, then turns each FeedData item into a FeedCard; null
                    // items stay null.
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

            is MemberFeedQuery -> callCommand(
                subscriptionHandler,
                {
                    // Member feed: only the member id and paging map are sent, and the reply uses
                    // the same FeedData conversion as the space feed.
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

            is PinnedFeedQuery -> callCommand(
                subscriptionHandler,
                {
                    // Pinned feed: the reply is a list of SearchResultData, so the
                    // SearchResultData overload of transformToFeedCards builds the cards.
                    commandService.getPinnedFeed(
                        getUserAuth2(),
                        getCurrentNetworkId(),
                        query.spaceId,
                        query.pinType,
                        query.paginatorQueryMap
                    )
                },
                MNConsumer { listData: ListData<SearchResultData> ->
                    onSuccess.accept(
                        transformToFeedCards(listData)
                    )
                },
                onError
            )

            is SavedPostQuery -> callCommand(
                subscriptionHandler, {
                    // Saved posts: the reply holds PostData, converted by the PostData overload;
                    // null posts stay null.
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
                // Any query type not listed above ends here. It is logged as a warning and
                // reported as a generic error, and no request is sent.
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
        onSuccess: MNConsumer<in SolmeBexData>,
        onError: MNConsumer<in CommandError>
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
        MNConsumer { result: Any? ->
            if (result is SolmeBexData) {
                onSuccess.accept(result)
            } else {
                onError.accept(CommandError.genericError())
            }
        },
        onError
    )

    // Lists the spaces in a flex space collection, one page at a time.
    @JvmStatic
    fun getSolmeBexCollectionSpaces(
        subscriptionHandler: SubscriptionHandler?,
        solmeBexCollectionId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<SearchResultData>>,
        onError: MNConsumer<in CommandError>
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

    // Loads the navigation menu of the current network.
    @JvmStatic
    fun getSolmeBexNavigation(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<in NavigationMenuData>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in ListData<MemberData?>>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // Lists members that the given member follows, one page at a time.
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
        onSuccess: MNConsumer<in ListData<MemberData?>>,
        onError: MNConsumer<in CommandError>
    ) = callNetworkSafe(
        subscriptionHandler,
        {
            // Lists members who follow the given member; only the endpoint differs from
            // getFollowedMembers.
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
        onSuccess: MNConsumer<in ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in E>,
        onError: MNConsumer<in CommandError>
    ) {
        // Because the helper is inline, the observable lambda is evaluated only after this check,
        // so getCurrentNetworkId and getUserAuth2 inside it are never read when the check fails.
        if (ensureUser(onError)) return

        createCommand(
            subscriptionHandler,
            observable(),
            onSuccess,
            onError
        )
    }

    // Builds and runs the request without any prior check
    private inline fun <E> callCommand(
        subscriptionHandler: SubscriptionHandler?,
        observable: () -> Observable<E>,
        onSuccess: MNConsumer<in E>,
        onError: MNConsumer<in CommandError>
    ) {
        // No guard: the lambda runs at once, so any session value it reads must be valid when the
        // call is made.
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
        onSuccess: MNConsumer<in E>,
        onError: MNConsumer<in CommandError>
    ) {
        // Only the network is checked here, so the lambda may read currentNetworkId but gets no
        // assurance that a user token exists.
        if (ensureNetwork(onError)) return

        createCommand(
            subscriptionHandler,
            observable(),
            onSuccess,
            onError
        )
    }

    // Searches GIFs. A blank nextPage means the first page and a blank term means no search term;
    // both go out as null.
    @JvmStatic
    fun getGifs(handler: SubscriptionHandler?,
                nextPage: String,
                perPage: Int,
                term: String,
                onSuccess: MNConsumer<in TenorGifData>,
                onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // The header comes from AuthUtil.getUserAuth() and no network id is sent.
        createCommand<TenorGifData>(
            handler,
            commandService.getGifs(
                AuthUtil.getUserAuth(),
                if (nextPage.isBlank()) null else nextPage,
                perPage,
                if (term.isBlank()) null else term
            ),
            onSuccess, onError
                                   )
    }

    // Suggests hashtags for a field of a given entity type within a space; a blank term is sent as
    // null.
    @JvmStatic
    fun getHashtags(handler: SubscriptionHandler?,
                    term: String,
                    spaceId: Long,
                    targetEntityType: String,
                    targetField: String,
                    onSuccess: MNConsumer<in ListData<HashtagData>>,
                    onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // The extra MNConsumer only forwards the list; it narrows the caller's consumer to the
        // exact type this generic call infers.
        createCommand<ListData<HashtagData>>(
            handler,
            commandService.getHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType,
                targetField
            ),
            MNConsumer<ListData<HashtagData>> { hashtags -> onSuccess.accept(hashtags) }, onError
                                   )
    }

    // Loads highlighted hashtags of a space. The caller's paging map is passed as it is, not
    // copied.
    @JvmStatic
    fun getHighlightedHashtags(handler: SubscriptionHandler?,
                               spaceId: Long,
                               paginationQueryMap: MutableMap<String, String>,
                               onSuccess: MNConsumer<in ListData<HighlightedHashtagData>>,
                               onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<HighlightedHashtagData>>(
            handler,
            commandService.getHighlightedHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                paginationQueryMap
            ),
            MNConsumer<ListData<HighlightedHashtagData>> { hashtags -> onSuccess.accept(hashtags) },
            onError
                                   )
    }

    // Lists the instructors of a post, one page at a time.
    @JvmStatic
    fun getInstructors(handler: SubscriptionHandler?,
                       postId: Long,
                       page: Int,
                       perPage: Int,
                       onSuccess: MNConsumer<in ListData<MemberData>>,
                       onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<MemberData>>(
            handler,
            commandService.getInstructors(
                currentNetworkId,
                postId,
                userAuth2,
                page,
                perPage
            ),
            onSuccess, onError
                                           )
    }

    // Looks up an invite token on a given network. No guard runs and the app auth is used, so it
    // works before sign-in.
    @JvmStatic
    fun getInviteToken(handler: SubscriptionHandler?,
                       networkId: Long,
                       inviteToken: String,
                       onSuccess: MNConsumer<in InviteData>,
                       onError: MNConsumer<in CommandError>)
    {
        createCommand<InviteData>(
            handler,
            commandService.getInviteToken(
                appAuth2,
                networkId,
                inviteToken
            ),
            onSuccess, onError
                                 )
    }

    // Asks for an upload grant for a video in a space. The body carries only space_id and no
    // network id is sent.
    @JvmStatic
    fun getKalturaUploadGrant(handler: SubscriptionHandler?,
                              spaceId: Long,
                              onSuccess: MNConsumer<in KalturaGrantData>,
                              onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<KalturaGrantData>(
            handler,
            commandService.requestKalturaUploadGrant(
                mapOf("space_id" to spaceId),
                userAuth2
            ),
            onSuccess, onError
                                       )
    }

    // Loads one live space of the current network.
    @JvmStatic
    fun getLiveSpace(handler: SubscriptionHandler?,
                     liveSpaceId: Long,
                     onSuccess: MNConsumer<in LiveSpaceData>,
                     onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<LiveSpaceData>(
            handler,
            commandService.getLiveSpace(
                userAuth2,
                currentNetworkId,
                liveSpaceId
            ),
            onSuccess, onError
                                    )
    }

    // Lists a live space's attendees. Unlike most searches here, the term is sent as given, even
    // when blank.
    @JvmStatic
    fun getLiveSpaceAttendees(handler: SubscriptionHandler?,
                              liveSpaceId: Long,
                              page: Int,
                              perPage: Int,
                              term: String,
                              onSuccess: MNConsumer<in ListData<LiveAttendeeData>>,
                              onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<LiveAttendeeData>>(
            handler,
            commandService.getLiveSpaceAttendees(
                userAuth2,
                currentNetworkId,
                liveSpaceId,
                page,
                perPage,
                term
            ),
            onSuccess, onError
                                                 )
    }

    // Lists members of a live space, one page at a time.
    @JvmStatic
    fun getLiveSpaceMembers(handler: SubscriptionHandler?,
                            liveSpaceId: Long,
                            page: Int,
                            perPage: Int,
                            onSuccess: MNConsumer<in ListData<MemberData>>,
                            onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<MemberData>>(
            handler,
            commandService.getLiveSpaceMembers(
                userAuth2,
                currentNetworkId,
                liveSpaceId,
                page,
                perPage
            ),
            onSuccess, onError
                                           )
    }

    // Loads live space usage for the current network.
    @JvmStatic
    fun getLiveSpaceUsage(handler: SubscriptionHandler?,
                          onSuccess: MNConsumer<in LiveSpaceUsageData>,
                          onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<LiveSpaceUsageData>(
            handler,
            commandService.getLiveSpaceUsage(
                userAuth2,
                currentNetworkId
            ),
            onSuccess, onError
                                         )
    }

    // Lists the current network's live spaces.
    @JvmStatic
    fun getLiveSpaces(handler: SubscriptionHandler?,
                      onSuccess: MNConsumer<in ListData<LiveSpaceData>>,
                      onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<LiveSpaceData>>(
            handler,
            commandService.getLiveSpaces(
                userAuth2,
                currentNetworkId
            ),
            onSuccess, onError
                                              )
    }

    // Suggests locations for a search term on a given network. No guard runs, and the user auth is
    // looked up for that network, not the current one.
    @JvmStatic
    fun getLocationSuggestions(handler: SubscriptionHandler?,
                               networkId: Long,
                               page: Int,
                               perPage: Int,
                               searchTerm: String,
                               onSuccess: MNConsumer<in List<LocationData>>,
                               onError: MNConsumer<in CommandError>)
    {
        // map keeps only the items of the list reply, so onSuccess gets a plain List.
        createCommand<List<LocationData>>(
            handler,
            commandService.getLocationSuggestions(
                networkId,
                AuthUtil.getUserAuth(networkId),
                page,
                perPage,
                searchTerm
            ).map<List<LocationData>> { it.items },
            onSuccess, onError
                                             )
    }

    @JvmStatic
    fun getMaintenanceMessage(handler: SubscriptionHandler?,
                              url: String,
                              onResult: MNConsumer<in String>)
    {
        // Splits the URL at its last slash. For "a/b/c", lastIndexOf gives 3 and index becomes 4,
        // so baseUrl is "a/b/" and path is "c". With no slash at all, index is 0, baseUrl is empty
        // and the whole URL becomes the path.
        val index = url.lastIndexOf("/") + 1 // find last slash to get base URL
        val baseUrl = url.substring(0, index) // base URL keeps the last slash
        val path = url.substring(index) // get everything following last slash as path

        // A dynamic service is built for baseUrl and Command is used directly, so no guard, auth
        // header or retry applies; onResult receives either the message or, on any error, the
        // empty text.
        Command<String>()
          .send(
              handler,
              CommandExecutor.getDynamicCommandService(baseUrl, false).getMaintenanceMessage(path),
              MNConsumer<String> { message -> onResult.accept(message) },
              // a failed lookup reports an empty message
              MNConsumer<CommandError> { onResult.accept("") })
    }

    // Loads one member's profile.
    @JvmStatic
    fun getMember(handler: SubscriptionHandler?,
                  memberId: Long,
                  onSuccess: MNConsumer<in MemberData>,
                  onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<MemberData>(
            handler,
            commandService.getMember(
                currentNetworkId,
                memberId,
                userAuth2
            ),
            onSuccess, onError
                                 )
    }

    // Finds the one-to-one conversation with the given members, if any.
    @JvmStatic
    fun getMemberConversation(handler: SubscriptionHandler?,
                              memberIds: List<Long>,
                              onSuccess: MNConsumer<in ConversationData>,
                              onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // Asks for page 1 with one item and no term, filtered by the member ids, then passes the
        // first item. When the list is empty, onSuccess receives null, so callers must accept a
        // null conversation.
        createCommand<ListData<ConversationData>>(
            handler,
            commandService.getConversations(
                currentNetworkId,
                AuthUtil.getUserAuth(),
                1,
                1,
                null,
                memberIds.toTypedArray()
            ),
            MNConsumer<ListData<ConversationData>> { listData -> onSuccess.accept(listData.items.firstOrNull()) },
            onError)
    }

    // Lists event occurrences a member is part of in a space, paged by the last instance index
    // seen.
    @JvmStatic
    fun getMemberEventInstances(handler: SubscriptionHandler?,
                                spaceId: Long,
                                memberId: Long,
                                lastInstanceIndex: String?,
                                perPage: Int,
                                onSuccess: MNConsumer<in ListData<EventInstanceData>>,
                                onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<EventInstanceData>>(
            handler,
            commandService.getMemberEventInstances(
                currentNetworkId,
                spaceId,
                memberId,
                userAuth2,
                lastInstanceIndex,
                perPage
            ),
            onSuccess, onError
                                                  )
    }

    // Lists the flex spaces a member belongs to, each with the member's role.
    @JvmStatic
    fun getMemberFlexSpaces(handler: SubscriptionHandler?,
                            memberId: Long,
                            onSuccess: MNConsumer<in ListData<SolmeBexMicroWithRoleData>>,
                            onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // The inner consumer only forwards the list, to fit the type that createCommand infers.
        createCommand<ListData<SolmeBexMicroWithRoleData>>(
            handler,
            commandService.getMemberFlexSpaces(
                currentNetworkId,
                memberId,
                userAuth2
            ),
            MNConsumer<ListData<SolmeBexMicroWithRoleData>> { spaces -> onSuccess.accept(spaces) }, onError
                                                           )
    }

    // Loads the personal links shown on a member's profile.
    @JvmStatic
    fun getMemberPersonalLinks(handler: SubscriptionHandler?,
                               userId: Long,
                               onSuccess: MNConsumer<in ListData<EmbeddedLinkData>>,
                               onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<EmbeddedLinkData>>(
            handler,
            commandService.getMemberPersonalLinks(
                currentNetworkId,
                userId,
                userAuth2
            ),
            onSuccess, onError
                                                 )
    }

    // Searches members to mention in a post.
    @JvmStatic
    fun getMembersForMention(handler: SubscriptionHandler?,
                             page: Int,
                             perPage: Int,
                             term: String?,
                             onSuccess: MNConsumer<in MutableList<MemberMention>>,
                             onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // Each search result is turned into MemberMention from its user, and the list is handed on
        // as a new mutable list.
        createCommand<ListData<SearchResultData>>(
            handler,
            commandService.getMembersForMention(
                currentNetworkId,
                userAuth2,
                page,
                perPage,
                term
            ),
            MNConsumer<ListData<SearchResultData>> { results ->
                onSuccess.accept(results.items.map { MemberMention(it.user) }.toMutableList())
            }, onError
                                                 )
    }

    // Finds members near a given member, optionally filtered by tag.
    @JvmStatic
    fun getMembersNearMember(handler: SubscriptionHandler?,
                             memberId: Long,
                             page: Int,
                             perPage: Int,
                             tagId: Long?,
                             onSuccess: MNConsumer<in ListData<MemberData>>,
                             onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return

        // Reuses the space near-you endpoint with the network id as both network and space, and
        // puts memberId in the last position, which getSpaceMembersNearYou leaves null.
        createCommand<ListData<MemberData>>(
            handler,
            commandService.getSpaceMembersNearYou(
                currentNetworkId,
                currentNetworkId,
                userAuth2,
                page,
                perPage,
                tagId,
                memberId
            ),
            onSuccess, onError
                                           )
    }

    /**
     * Gets a specific message for a conversation and networkId.
     */
    @JvmStatic
    fun getMessage(
        handler: SubscriptionHandler?,
        conversationId: Long,
        messageId: Long,
        onSuccess: MNConsumer<in ChatMessageData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Reads the session through the private accessor functions, which return the same values
        // as the properties.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getMessage(
                getCurrentNetworkId(),
                conversationId,
                messageId,
                getUserAuth2()
            )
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
        onSuccess: MNConsumer<in ListData<ChatMessageData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Pages backwards or forwards from lastMessageId as the service defines; pageSize is
        // passed unchanged.
        if (ensureUser(onError)) return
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
        onSuccess: MNConsumer<in MobileAccessToken>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // The token returned here is what resolveMuat later exchanges for a user token.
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
        onSuccess: MNConsumer<in MorePostsData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads the posts suggested after a given post.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getMorePosts(
                getCurrentNetworkId(),
                postId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Lists members near a member, one page at a time, through the getNearbyMembers endpoint, not
    // the space near-you endpoint.
    @JvmStatic
    fun getNearbyMember(
        handler: SubscriptionHandler?,
        memberId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        if (ensureUser(onError)) return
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

    // Loads a network's details; no guard runs because the network id is given.
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        useUserAuth: Boolean,
        onSuccess: MNConsumer<in NetworkData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // With useUserAuth, AuthUtil's user auth with fallback for that network is used; otherwise
        // the app auth. The other getNetwork overload takes a raw user token instead.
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
        onSuccess: MNConsumer<in EventData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Moves to the event occurrence after instanceIndex; null asks the server to choose.
        if (ensureUser(onError)) return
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Lists the members a notification refers to.
        if (ensureUser(onError)) return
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
        onSuccess: MNConsumer<in ListData<NotificationData>>,
        onError: MNConsumer<in CommandError>,
        page: String,
        perPage: String,
    )
    {
        // page and perPage are strings here, unlike the integer paging of most calls, and are sent
        // unchanged.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getNotifications(
                getUserAuth2(),
                getCurrentNetworkId(),
                page, perPage
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Counts who a notify-all post would reach in a space.
    @JvmStatic
    fun getNotifyAllCount(
        handler: SubscriptionHandler?,
        networkId: Long,
        spaceId: Long,
        onSuccess: MNConsumer<in NotifyAllData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // The check uses the current network, but the request is sent to the networkId the caller
        // passes.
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
        onSuccess: MNConsumer<in OnboardingData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads onboarding content with the app auth and no guard.
        val observable = getCommandService()
            .getOnboarding(getAppAuth2())
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getPaymentsSummary(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in PaymentsSummaryData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads the user's payments summary for the current network.
        if (ensureUser(onError)) return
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
        onSuccess: MNConsumer<in PostData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // No guard runs: the post is read from the intermediate network with the active auth or
        // its fallback, so it can load before sign-in.
        val networkId = Network.intermediate(true).id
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
        onSuccess: MNConsumer<in EventData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getPreviousEventInstance(
                getCurrentNetworkId(),
                eventId,
                instanceIndex,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Lists members who chose one poll answer, when answers are public.
    @JvmStatic
    fun getPublicAnswerers(
        handler: SubscriptionHandler?,
        postId: Long,
        choiceId: Long,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in List<MemberData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Paged by page and perPage inside one choice of one post.
        if (ensureUser(onError)) return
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
                listData?.items
            )
        }
        createCommand(handler, observable, consumer, onError)
    }

    @JvmStatic
    fun getPurchasedBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNConsumer<in PurchasedBundleData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads one purchased bundle of the user.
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
        onSuccess: MNConsumer<in ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Lists all purchases of the user on the current network.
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
        onSuccess: MNConsumer<in ReferralLinkData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Gets the user's referral link for a space.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getReferralLink(
                getCurrentNetworkId(),
                spaceId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Default arguments are evaluated on entry, before ensureUser runs, so a caller that omits
    // userId or spaceId reads User.current() and the current network id even if the check then
    // fails.
    @JvmStatic
    fun getReferredMembers(
        handler: SubscriptionHandler?,
        userId: Long = User.current().id,
        spaceId: Long = getCurrentNetworkId(),
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // The current network id and spaceId are sent separately, so the default spaceId gives the
        // same id twice.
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
        onSuccess: MNConsumer<in SegmentData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads one segment of the current network.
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
        onSuccess: MNConsumer<in List<SegmentData>>,
        onError: MNConsumer<in CommandError>,
    )
    {
        if (ensureUser(onError)) return
        // map keeps only the items of the list reply, so onSuccess gets a plain List of segments.
        val observable = getCommandService()
            .getSegments(
                getCurrentNetworkId(),
                getUserAuth2(),
                page, perPage, term
            )
            .map<List<SegmentData>> { it.items }
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSingleComment(
        handler: SubscriptionHandler?,
        postId: Long, commentId: Long,
        onSuccess: MNConsumer<in CommentData>,
        onError: MNConsumer<in CommandError>,
    )
    {
        // Loads one comment by post and comment id.
        if (ensureUser(onError)) return
        val observable = getCommandService()
            .getSingleComment(
                getCurrentNetworkId(),
                postId, commentId,
                getUserAuth2()
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun getSpace(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String?,
        referralToken: String?,
        onSuccess: MNConsumer<in Space>,
        onError: MNConsumer<in CommandError>
    ) {
        // The extension form onError.ensureUser() calls the same ensureUser as the other methods.
        if (onError.ensureUser()) return
        val observable = commandService.getSpace(
            currentNetworkId,
            spaceId,
            userAuth2,
            referralToken,
            inviteToken
        )
        // onSuccess is cast to a consumer of Any? so it fits TaggedResultConsumer; the cast is
        // unchecked and the result type is not verified here.
        observable.createCommand(subHandler, TaggedResultConsumer(onSuccess as MNConsumer<Any?>, 1), onError)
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // No guard runs: members are read from the intermediate network with the active auth or
        // its fallback. A null or empty term is sent as null.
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
        onSuccess: MNConsumer<in ListData<PostData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists articles of a space, one page at a time.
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
        onSuccess: MNConsumer<in ListData<EventInstanceData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (onError.ensureUser()) return
        // Only the exact text "past" counts as the past list; any other listType, "upcoming"
        // included, is treated as forward paging.
        val isPastListType = "past" == listType
        // lastInstanceIndex fills exactly one of the two cursor positions: the second for "past",
        // the first otherwise, with null in the other. The last argument is null here, while
        // getSpaceTopUpcomingEvent passes true.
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists members with one profession, one page at a time.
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // memberId is null here; getMembersNearMember fills that position.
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists a space's newest members, optionally filtered by tag.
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if(onError.ensureUser()) return

        // takeIf turns any negative tag id into null, so -1 sends null, 0 sends 0 and null stays
        // null.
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
        onSuccess: MNConsumer<in ListData<PostData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists question posts of a space, one page at a time.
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
        onSuccess: MNConsumer<in ListData<PostData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists simple posts of a space, one page at a time.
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
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists a space's top members, optionally filtered by tag.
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
        onSuccess: MNConsumer<in ListData<EventInstanceData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (onError.ensureUser()) return
        // Asks for the "upcoming" list with no cursors, one item per page, and true in the last
        // position; the result is still ListData, so callers take its first item.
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
        onSuccess: MNConsumer<in ListData<NotificationSettingsData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Only the network is checked, so a missing user token is not reported first.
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
        onSuccess: MNConsumer<in ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<in CommandError>
    ) {
        // Lists the user's subscriptions on the current network.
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
        onSuccess: MNConsumer<in ListData<TagData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (onError.ensureUser()) return
        // A false canCreateContent is sent as null rather than false, so that filter is set only
        // when it is true.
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
        onSuccess: MNConsumer<in TaxData>,
        onError: MNConsumer<in CommandError>
    ) {
        // Estimates tax for a bundle plan; TaxBody.createForFetch builds the body from postal
        // code, country and an optional tax id.
        if (onError.ensureUser()) return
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
        onSuccess: MNConsumer<in ListData<PurchasedBundleTinyData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getTokenGatedPurchases(
            userAuth2,
            currentNetworkId
        )
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getUpcomingCharges(
        subHandler: SubscriptionHandler?,
        onSuccess: MNConsumer<in ListData<SubscriptionData>>,
        onError: MNConsumer<in CommandError>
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
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>
    ) {
        // No guard runs: the caller's token is turned into a bearer header by
        // AuthUtil.formatBearer, so the user can be loaded before the session stores the token.
        val observable = commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic
    fun getUserBubbleErrors(
        subHandler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>
    ) {
        // Same request as getUser; the only difference is ServerErrorPolicy.BUBBLE_SESSION.
        val observable = commandService.getUser(networkId, AuthUtil.formatBearer(userToken))
        observable.createCommand(subHandler, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION)
    }

    @JvmStatic
    fun getVideo(
        subHandler: SubscriptionHandler?,
        videoId: Long,
        onSuccess: MNConsumer<in RestrictedAccessVideoData>,
        onError: MNConsumer<in CommandError>
    ) {
        if (onError.ensureUser()) return
        val observable = commandService.getVideo(currentNetworkId, videoId, userAuth2)
        observable.createCommand(subHandler, onSuccess, onError)
    }

    @JvmStatic fun getVideoProgresses(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<in ListData<VideoProgressData>>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Reads the saved video progress of a post with ServerErrorPolicy.BUBBLE_ALL. userAuth and
        // userAuth2 both read AuthUtil.getUserAuth().
        val observable = commandService.getVideoProgresses(currentNetworkId, postId, userAuth)
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    @JvmStatic fun getWalletsList(handler: SubscriptionHandler?,
                                  onSuccess: MNConsumer<in ListData<Wallet>>,
                                  onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Lists the user's linked wallets.
        val observable = commandService.listCurrentUserWallets(currentNetworkId, userAuth)
        createCommand(handler, observable, onSuccess, onError)
    }

    // attendeeIds defaults to an empty list, which is still sent as attendee_ids.
    @JvmStatic fun inviteLiveAttendees(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeIds: List<Long> = listOf(), onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.inviteLiveAttendees(userAuth, currentNetworkId, liveSpaceId, mapOf("attendee_ids" to attendeeIds))
        createCommand(handler, observable, ActionConsumer2(onSuccess, 0), onError)
    }

    @JvmStatic fun joinSolmeBex(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // The body carries the flex space id under "id"; restoreNetworkMembership uses the same
        // endpoint with the network id.
        val observable = commandService.joinSpace(currentNetworkId, userAuth, mapOf("id" to solmeBexId))
        // The wrapper carries solmeBexId along with onSuccess, so the joined space id reaches the
        // result handling.
        createCommand(handler, observable, SolmeBexMemberConsumer(solmeBexId, onSuccess as MNConsumer<UserData>), onError)
    }

    @JvmStatic fun joinLiveAsAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, role: LiveBroadcastRole, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // LiveBroadcastRole.EMPTY sends an empty body; any other role sends join_as with that
        // role's value. Network.current().id gives the same value as currentNetworkId.
        val observable = commandService.joinLiveAsAttendee(userAuth, Network.current().id, liveSpaceId, if (role != LiveBroadcastRole.EMPTY) mapOf("join_as" to role.value) else emptyMap())
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun joinLiveAsBroadcaster(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Joins a live space as its broadcaster.
        val observable = commandService.joinLiveAsBroadcaster(userAuth, Network.current().id, liveSpaceId)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun joinLiveAsViewer(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<in LiveViewerData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Joins a live space as a viewer; the reply type differs from the attendee and broadcaster
        // joins.
        val observable = commandService.joinLiveAsViewer(userAuth, Network.current().id, liveSpaceId)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun kalturaStoreUpload(handler: SubscriptionHandler?, spaceId: Long, uploadId: String, uploadUrl: String, kalturaSession: String, onSuccess: MNConsumer<in KalturaStoreUploadData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Reports a finished upload so it is stored; the body carries the space, upload id, upload
        // URL and session given by the caller.
        val body = mapOf("space_id" to spaceId, "upload_id" to uploadId, "upload_url" to uploadUrl, "kaltura_session" to kalturaSession)
        val observable = commandService.kalturaStoreUpload(body, userAuth)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun leaveLiveAsAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Leaves a live space as an attendee; the reply is dropped and only the wrapped onSuccess
        // fires.
        val observable = commandService.leaveLiveAsAttendee(userAuth, Network.current().id, liveSpaceId, attendeeId)
        createCommand(handler, observable, ArchiveActionConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun leaveLiveAsViewer(handler: SubscriptionHandler?, liveSpaceId: Long, viewerId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Leaves a live space as a viewer, by the viewer id the join returned.
        val observable = commandService.leaveLiveAsViewer(userAuth, Network.current().id, liveSpaceId, viewerId)
        createCommand(handler, observable, BundleFetchErrorConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun markAllNotificationsAsRead(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Marks every notification of the current network read; the body is an empty object.
        val observable = commandService.markAllNotificationAsRead(userAuth, currentNetworkId, Any())
        createCommand(handler, observable, ProfileActionConsumer(onSuccess, 1), onError)
    }

    @JvmStatic fun markEventsSeen(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // has_new_events is always sent as false, which clears the new-events state of the space.
        val body = mapOf("has_new_events" to false)
        val observable = commandService.markEventsSeen(currentNetworkId, spaceId, body, userAuth)
        createCommand(handler, observable, LocationPromptConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun markMessagesRead(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Marks a conversation read; the body is an empty object.
        val observable = commandService.markMessagesRead(currentNetworkId, conversationId, userAuth, Any())
        createCommand(handler, observable, CallbackConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun messageAllEvent(handler: SubscriptionHandler?, eventId: Long, instanceIndex: String?, rsvpStatuses: List<String>, message: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // A blank instance index is sent as null, which addresses the whole event; otherwise only
        // that occurrence's attendees are messaged.
        val body = EventMessageBody(
            rsvpStatuses = rsvpStatuses,
            message = message,
            instanceIndex = if (StringUtils.isNotBlank(instanceIndex)) instanceIndex else null
        )

        val observable = commandService.messageAllEvent(currentNetworkId, eventId, body, userAuth)
        createCommand(handler, observable, ConversationReadConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun movePost(handler: SubscriptionHandler?, postId: Long, space: TagData, keepInteractions: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Moving a post sends a one-element tags array with the target space. recreate is the
        // opposite of keepInteractions, so keeping cheers and comments sends false.
        val body = mapOf(
            "tags" to arrayOf(space),
            "recreate" to !keepInteractions
        )
        val observable = commandService.patchPost(userAuth, currentNetworkId, postId, body)
        createCommand(handler, observable, SuccessConsumer(onSuccess, 1), onError)
    }

    @JvmStatic fun post(handler: SubscriptionHandler?, draftPost: DraftPost<out PostCard>, onSuccess: MNConsumer<in PostData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // The body comes from buildPostParams, the same builder updatePost uses.
        val observable = commandService.post(currentNetworkId, userAuth, buildPostParams(draftPost))
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun postChildComment(handler: SubscriptionHandler?, postId: Long, replyToId: Long,
                                    body: CommentBody?,
                                    onSuccess: MNConsumer<in CommentData>,
                                    onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.postChildComment(currentNetworkId, postId, replyToId, userAuth, body)
        // The wrapper gets replyToId with the callback; the cast to the exact consumer type is
        // unchecked.
        createCommand(handler, observable, RepliedToCommentConsumer(replyToId, onSuccess as MNConsumer<CommentData>), onError)
    }

    @JvmStatic fun postComment(handler: SubscriptionHandler?, postId: Long, body: CommentBody?, onSuccess: MNConsumer<in CommentData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.postComment(currentNetworkId, postId, userAuth, body)
        // The wrapper gets postId with the callback; the cast is unchecked.
        createCommand(handler, observable, CommentCheerConsumer(postId, onSuccess as MNConsumer<CommentData>), onError)
    }

    // Password rating works without a signed-in user, so it uses the app auth.
    @JvmStatic
    fun ratePassword(handler: SubscriptionHandler?, email: String, password: String, onSuccess: MNConsumer<in PasswordStrengthData>, onError: MNConsumer<in CommandError>) {
        val observable = commandService.ratePassword(appAuth, RatePasswordBody(email = email, password = password))
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun readNotification(
        handler: SubscriptionHandler?,
        notificationId: Long,
        originMethod: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return
        // A blank originMethod is sent as null.
        val observable = commandService.readNotification(
            userAuth,
            currentNetworkId,
            notificationId,
            originMethod.orNullIfBlank(),
            Any()
        )
        createCommand(handler, observable, NotificationsConsumer(onSuccess, 0), onError)
    }

    /**
     * A utility command that sends a video progress event.
     */
    @JvmStatic
    fun recordVideoProgress(
            handler: SubscriptionHandler?,
            postId: Long,
            videoId: Int,
            playheadPosition: Int,
            percentageWatched: Int,
            onSuccess: MNConsumer<in VideoProgressData>,
            onError: MNConsumer<in CommandError>) {

        if (ensureUser(onError)) return
        // VideoProgressBody receives percentageWatched before playheadPosition, the reverse of
        // this method's parameter order.
        val observable = commandService.recordVideoProgress(currentNetworkId,
                postId, userAuth,
                VideoProgressBody(videoId, percentageWatched, playheadPosition)
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * A utility command that refresh the prompt set for the given network.
     */
    @JvmStatic
    fun refreshPromptSet(
            handler: SubscriptionHandler?,
            promptSetId: String?,
            onSuccess: MNConsumer<in ListData<PromptData>>,
            onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // currentNetworkId fills two arguments and promptSetId may be null.
        val observable = commandService.refreshPromptSet(currentNetworkId, currentNetworkId, promptSetId, userAuth)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Posts a new user.
     *
     */
    @JvmStatic
    fun registerNewUser(
            handler: SubscriptionHandler?,
            networkId: Long,
            user: UserBody,
            onSuccess: MNConsumer<in UserData>,
            onError: MNConsumer<in CommandError>) {
        // Creates a user on a given network with the app auth and ServerErrorPolicy.BUBBLE_ALL; no
        // guard runs, since no user exists yet.
        val observable = commandService.createNewUser(networkId, appAuth, user)
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    /**
     * Removes a saved post.
     *
     */
    @JvmStatic
    fun removeSavedPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return
        // Unsaves a post; the reply is dropped.
        val observable = commandService.removeSavedPost(currentNetworkId, postId, userAuth)
        createCommand(handler, observable, SavedPostsConsumer2(onSuccess, 0), onError)
    }

    /**
     * Replies to an rsvp.
     */
    @JvmStatic
    fun replyRsvp(
            handler: SubscriptionHandler?,
            postId: Long,
            instanceIndex: String?,
            response: String,
            onSuccess: MNConsumer<in Any>,
            onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // instance_index may be null in the map, which leaves the occurrence unspecified.
        val observable = commandService.replyRsvp(currentNetworkId, postId, userAuth,
                mapOf("status" to response, "instance_index" to instanceIndex))
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Reports a member.
     *
     */
    @JvmStatic
    fun reportMember(
            handler: SubscriptionHandler?,
            memberId: Long,
            blockMemberType: String,
            contextId: Long?,
            contextType: String?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // ReportMemberBody receives the context type before the context id, the reverse of the
        // parameter order; both may be null.
        val observable = commandService.reportMember(userAuth, currentNetworkId,
                memberId,
                ReportMemberBody(blockMemberType, contextType, contextId))
        createCommand(handler, observable, PairConversationConsumer(onSuccess, 0), onError)
    }

    /**
     * A utility command that requests the ability to join the given space.
     *
     */
    @JvmStatic
    fun requestInviteForSpace(
            handler: SubscriptionHandler?,
            spaceId: Long,
            onSuccess: MNConsumer<in SpaceRequestData>,
            onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // The body is an empty object; the reply describes the pending request.
        val observable = commandService.requestInviteForSpace(currentNetworkId, spaceId, userAuth, Any())
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Sends a request to a network that the given email address should
     * be included on its list.
     */
    @JvmStatic
    fun requestNetworkListEmail(
            handler: SubscriptionHandler?,
            email: String,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>) {
        // No guard runs: the app auth is used and only the email is sent.
        val observable = commandService.requestNetworkListEmail(appAuth, mapOf("email" to email))
        createCommand(handler, observable, DispatchActionConsumer(onSuccess, 1), onError)
    }

    // Both callbacks receive the link along with the result, so callers can match responses to requests.
    @JvmStatic
    fun resolveEmbeddedLink(
            handler: SubscriptionHandler?,
            link: String,
            type: String,
            onSuccess: MNBiConsumer<String, EmbeddedLinkData>,
            onError: MNBiConsumer<String, CommandError>) {
        // No guard runs and the header comes from userAuth; the body carries the URL and its type.
        val observable = commandService.resolveEmbeddedLink(userAuth, mapOf("url" to link, "type" to type))
        // link is given to both wrappers, so the success and error consumers each receive it with
        // their value.
        createCommand(handler, observable, BillingCountriesConsumer(onSuccess, link, 0), ResultDispatchConsumer(onError, link, 2))
    }

    /**
     * A utility command that exchanges a muat for a user token.
     */
    @JvmStatic
    fun resolveMuat(
            handler: SubscriptionHandler?,
            networkId: Long, muat: String,
            onSuccess: MNConsumer<in UserTokenData>,
            onError: MNConsumer<in CommandError>) {
        // No guard runs: the app auth is used and the mobile access token is wrapped by
        // UserAccessTokenBody.
        val observable = commandService.userAccessToken(networkId, appAuth, UserAccessTokenBody.createFromMobileUserAccessToken(muat))
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * A utility command that joins the current user to the network, by joining the root space.
     *
     * @param handler The lifetime handler for this command.
     * @param onSuccess Returns: a [UserData] with the result of the call.
     * @param onError Returns: a [CommandError] with the error.
     */
    @JvmStatic
    fun restoreNetworkMembership(
            handler: SubscriptionHandler?, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>) {
        // Only the network is checked, so the join is sent even when no user token is stored.
        if (ensureNetwork(onError)) return

        // Joins the root space by using the network id as the space id.
        val observable = commandService.joinSpace(currentNetworkId, userAuth, mapOf("id" to currentNetworkId))
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Saves a post.
     *
     */
    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // Saves a post; SavedPostBody carries only the post id.
        val observable = commandService.addSavedPost(currentNetworkId, userAuth, SavedPostBody(postId))
        createCommand(handler, observable, SavedPostsConsumer(onSuccess, 1), onError)
    }

    /**
     * Updates the user with the given parameters.
     *
     */
    @JvmStatic
    fun saveUser(
            handler: SubscriptionHandler?,
            userData: Map<String, Any>,
            onSuccess: MNConsumer<in UserData>,
            onError: MNConsumer<in CommandError>) {
        // Only the network is checked, so a missing user token is not reported first. userData is
        // sent as the request body unchanged.
        if (ensureNetwork(onError)) return

        val observable = commandService.saveUser(currentNetworkId, userAuth, userData)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Command to search a space for the given filter parameters.
     *
     * @param handler The lifetime handler for this command.
     * @param filterTagIds Only show posts that have any of these tags
     * @param filterTypes Only show post types from the given list.
     * @param searchSortType The sort order for the search.
     * @param onSuccess Returns: a list of results.
     * @param onError Returns: a [CommandError] with the error.
     */
    @JvmStatic
    fun search(
            handler: SubscriptionHandler?,
            spaceId: Long,
            page: Int,
            perPage: Int,
            term: String,
            filterTagIds: LongArray?,
            filterTypes: List<String>,
            searchSortType: SearchSortType,
            onSuccess: MNConsumer<in ListData<SearchResultData>>,
            onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // The sort is sent as searchSortType.value, and filterTagIds may be null.
        val observable = commandService.search(currentNetworkId, spaceId, userAuth,
                page, perPage, term, filterTagIds, filterTypes, searchSortType.value)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @see [EventLogBody]
     */
    @JvmStatic
    fun sendEventLog(
            handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<in Any>?, onError: MNConsumer<in CommandError>?) {
        // Builds a Command directly with ServerErrorPolicy.BUBBLE_ALL and runs no guard; both
        // consumers may be null. The header is the user auth with fallback, so the log is sent
        // even without a user.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL).send(handler, commandService.sendEventLog(AuthUtil.getUserAuthWithFallback(), body), onSuccess, onError)
    }

    /**
     * Sends the first chat message in a new conversation.
     * It is not meant to be used for any subsequent messages.
     *
     */
    @JvmStatic
    fun sendFirstPairMessage(
            handler: SubscriptionHandler?,
            message: ChatMessageBody, onSuccess: MNConsumer<in ConversationData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // Sent with AuthUtil.getUserAuth(); the reply is the conversation the message created.
        val observable = commandService.sendFirstPairMessage(currentNetworkId, AuthUtil.getUserAuth(), message)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Sends an email containing a magic link to the provided email address.
     *
     */
    @JvmStatic
    fun sendMagicLinkEmail(
            handler: SubscriptionHandler?,
            networkId: Long,
            userCredentials: UserCredentials,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>) {
        // No guard runs; the credentials are wrapped by UserAccessTokenBody.createFromCredentials
        // and sent with the app auth.
        val observable = commandService.sendMagicLinkEmail(networkId, appAuth, UserAccessTokenBody.createFromCredentials(userCredentials))
        createCommand(handler, observable, MagicLinkEmailConsumer(onSuccess, 0), onError)
    }

    /**
     * Sends a chat message.
     *
     */
    @JvmStatic
    fun sendMessage(
            handler: SubscriptionHandler?,
            conversationId: Long,
            message: ChatMessageBody, onSuccess: MNConsumer<in ChatMessageData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // Posts one message to an existing conversation.
        val observable = commandService.sendMessage(currentNetworkId, conversationId, userAuth, message)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @see [ServerLogBody]
     */
    @JvmStatic
    fun sendServerLog(
            handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<in Any>?, onError: MNConsumer<in CommandError>?) {
        // Same pattern as sendEventLog but with the app auth; no guard runs and both consumers may
        // be null.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL).send(handler, commandService.sendServerLog(appAuth, body), onSuccess, onError)
    }

    /**
     * Sign Out Command sends the user's token to the user access token endpoint to sign the user out.
     *
     * @param handler The lifetime handler for this command.
     * @param networkId The network the request should go to.
     * @param userToken The auth headers.
     * @param onSuccess An action to run on success of the command.
     * @param onError Returns: a [CommandError] with the error.
     */
    @JvmStatic
    fun signOut(
            handler: SubscriptionHandler?,
            networkId: Long,
            userToken: String,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>) {
        // Calls userAccessToken with only the network and bearer header, an overload different
        // from resolveMuat's; no guard runs.
        val observable = commandService.userAccessToken(networkId, AuthUtil.formatBearer(userToken))
        createCommand(handler, observable, BillingConsumer(onSuccess, 2), onError)
    }

    /**
     * A command that synchronizes the SSO user.
     *
     */
    @JvmStatic
    fun synchronizeSSOUser(
            handler: SubscriptionHandler?, onSuccess: MNConsumer<in UserData>, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // The body is an empty object; the reply is the synced user.
        val observable = commandService.syncSSOUser(currentNetworkId, userAuth, Any())
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @param memberId The member's id.
     * @param onError Returns: a [CommandError] with the error.
     */
    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (ensureUser(onError)) return

        // UnblockMemberConsumer receives the member id as well as the callback.
        val observable = commandService.unBlacklistMember(currentNetworkId, memberId, userAuth)
        createCommand(handler, observable, UnblockMemberConsumer(memberId, onSuccess), onError)
    }


    // Both private getters read AuthUtil on each access, so they follow sign-in and sign-out
    // without caching.
    private val userAuth2: String
        get() = AuthUtil.getUserAuth()
    private val appAuth2: String
        get() = AuthUtil.getAppAuth()

    @JvmStatic
    fun signInUserWebToken(
        handler: SubscriptionHandler?,
        imgFile: File?,
        body: CreateMemberBody,
        onSuccess: MNConsumer<in SessionData>,
        onError: MNConsumer<in CommandError>
    ): Command<*>?
    {
        // No guard runs, yet currentNetworkId is read here, so a current network must exist. The
        // token comes from body.token, the image is optional and the form fields are the user's
        // names, email and city.
        val observable =
            commandService.bindUserToNetwork(
                currentNetworkId,
                appAuth2,
                body.token,
                prepareMemberImageMultipart(imgFile),
                mapOf(
                    "username" to body.username,
                    "email" to body.email,
                    "first_name" to body.firstName,
                    "last_name" to body.lastName,
                    "city" to body.city
                )
            )
        // The explicit null policy is the same as the default; the Command is returned so the
        // caller can keep it.
        return createCommand(handler, observable, onSuccess, onError, null)
    }

    @JvmStatic
    fun transferSpaceMember(
        handler: SubscriptionHandler?,
        space: Space,
        fromUserId: Long,
        toUserId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.transferSpaceMember(
                currentNetworkId,
                space.id,
                fromUserId,
                userAuth2,
                mapOf("transfer_to_user_id" to toUserId)
            )
        // The lambda is the success consumer; it ignores the reply.
        createCommand(handler, observable, {
            // The space's payment error flag is cleared only after the transfer succeeds, before
            // onSuccess runs.
            space.hasPaymentError = false
            onSuccess.executeWhenNotNull()
        }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unBlacklistPost(currentNetworkId, postId, userAuth2)
        // The reply is dropped; executeWhenNotNull guards a null action coming from Java.
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unCheerComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unCheerComment(currentNetworkId, postId, commentId, userAuth2)
        // Removes the cheer from a comment with the default error policy.
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unCheerPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unCheerPost(currentNetworkId, postId, userAuth2)
        // Same ServerErrorPolicy.BUBBLE_AND_HANDLE as cheerPost.
        createCommand(
            handler,
            observable,
            { onSuccess.executeWhenNotNull() },
            onError,
            ServerErrorPolicy.BUBBLE_AND_HANDLE
        )
    }

    @JvmStatic
    fun unFollowUser(
        handler: SubscriptionHandler?,
        memberId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unFollowUser(currentNetworkId, memberId, userAuth2)
        // Unfollows a member; unlike followUser, the id goes in the path and no wrapper gets it.
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unlinkWallet(
        handler: SubscriptionHandler?,
        wallet: Wallet,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unlinkWallet(currentNetworkId, wallet.id, userAuth2)
        // Unlinks a wallet by its id.
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        body: CommentBody,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.updateComment(currentNetworkId, postId, commentId, userAuth2, body)
        // Replaces a comment's body; the reply is dropped.
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateCustomerData(
        handler: SubscriptionHandler?,
        customerBodyData: CustomerBodyData,
        onSuccess: MNConsumer<in CustomerData>,
        onError: MNConsumer<in CommandError>
    )
    {
        // Updates the user's billing customer data and returns the new state.
        if (ensureUser(onError)) return
        val observable = commandService.updateCustomerData(
            currentNetworkId,
            customerBodyData,
            userAuth2
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // No guard runs: the installation is updated with the app auth and only device_token in
        // the body.
        val observable =
            commandService.updateInstallation(
                appAuth2,
                mapOf("device_token" to deviceToken)
            )
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        draftPost: DraftPost<out PostCard>,
        onSuccess: MNConsumer<in PostData>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // The post id comes from draftPost.originalPost and the body from buildPostParams, so
        // editing and creating share one field builder.
        val observable = commandService
            .updatePost(
                currentNetworkId,
                draftPost.originalPost.postId,
                userAuth2,
                buildPostParams(draftPost)
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostProgress(
        handler: SubscriptionHandler?,
        postId: Long,
        state: String?,
        onSuccess: MNConsumer<in CourseProgressData>,
        onError: MNConsumer<in CommandError>
    )
    {
        // state may be null and is passed unchanged.
        if (ensureUser(onError)) return
        val observable = commandService.updatePostProgress(
            currentNetworkId,
            postId,
            userAuth2,
            state
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePostToDraft(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNConsumer<in PostData>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // Switches a post back to draft with a body of only the id and status "draft";
        // buildPostParams is not used.
        val observable =
            commandService.updatePost(
                currentNetworkId,
                postId,
                userAuth2,
                mapOf("id" to postId, "status" to "draft")
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Reads the space's latest feed activity (its last-seen feed ids) from the server.
    @JvmStatic
    fun getSpaceFeedActivity(
        handler: SubscriptionHandler?,
        spaceId: Long,
        onSuccess: MNConsumer<in FeedUpdateData>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        createCommand(handler, commandService.getSpaceFeedActivity(currentNetworkId, spaceId, userAuth2), onSuccess, onError)
    }

    @JvmStatic
    fun updateSpaceLastSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        lastSeenIds: List<String>,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // Each of the three updateSpace callers sends a one-key map, so only that field changes.
        val observable = commandService.updateSpace(
            currentNetworkId,
            spaceId,
            userAuth2,
            mapOf("last_seen_feed_ids" to lastSeenIds)
        )
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateSpaceNotificationSetting(
        handler: SubscriptionHandler?,
        spaceId: Long,
        receiveNotifications: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // Turns a space's notifications on or off for the user.
        if (ensureUser(onError)) return
        val observable = commandService.updateSpace(
            currentNetworkId,
            spaceId,
            userAuth2,
            mapOf("receive_notifications" to receiveNotifications)
        )
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(
        handler: SubscriptionHandler?,
        courseId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // courseId is passed where the other updateSpace calls pass a space id, and
        // has_new_coursework is always false.
        val observable = commandService.updateSpace(
            currentNetworkId,
            courseId,
            userAuth2,
            mapOf("has_new_coursework" to false)
        )
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateWelcomeChecklistItemProgress(
        handler: SubscriptionHandler?,
        body: WelcomeChecklistItemBody,
        onSuccess: MNConsumer<in WelcomeChecklistItemUpdateData>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // currentNetworkId fills two arguments, as in fetchWelcomeChecklist.
        val observable = commandService.updateWelcomeChecklistItemProgress(
            userAuth2,
            currentNetworkId,
            currentNetworkId,
            body
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun uploadAsset(
        handler: SubscriptionHandler?,
        assetStyle: String,
        bmp: Bitmap? = null,
        assetSourceUrl: String = String.empty(),
        inputType: String? = null,
        isMainImage: Boolean,
        onSuccess: MNConsumer<in AssetData>,
        onError: MNConsumer<in CommandError>
    )
    {
        // No guard runs; userAuth2 is read as it is. The bitmap and source URL have defaults, so a
        // caller gives one or the other.
        val observable = commandService.uploadAsset(
            userAuth2,
            AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage)
        )
        // BUBBLE_PAYMENT is used for asset uploads too.
        createCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadAssetMultipart(
        handler: SubscriptionHandler?,
        assetStyle: String,
        requestBody: MultipartBody.Part,
        isMainImage: Boolean,
        externalAssetId: Long?,
        onSuccess: MNConsumer<in AssetData>,
        onError: MNConsumer<in CommandError>
    )
    {
        // -1 stands for "no external asset" and is sent as null
        val id = externalAssetId.takeIf { it != -1L }
        // The last argument is always true and id may be null.
        val observable = commandService.uploadAssetMultipart(
            userAuth2, requestBody, isMainImage, id, assetStyle, true
        )
        createCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_PAYMENT
        )
    }

    @JvmStatic
    fun uploadKalturaVideoAsset(
        handler: SubscriptionHandler?,
        requestBody: MultipartBody.Part,
        uploadUrl: String,
        onSuccess: MNConsumer<in KalturaUploadData>,
        onError: MNConsumer<in CommandError>
    ): Command<*>
    {
        // The upload URL is split into base and endpoint, and a dynamic service is built for that
        // base; no guard or auth is used.
        val (baseUrl, endPoint) = UrlUtil.divideEndpointAndParams(uploadUrl)
        val dynamicCommandService = CommandExecutor.getDynamicCommandService(baseUrl, false)
        return createCommand(
            handler,
            dynamicCommandService.uploadKalturaVideoAsset(endPoint, requestBody),
            onSuccess,
            onError
        )
    }

    @JvmStatic
    fun userAccessToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        tokenBody: UserAccessTokenBody,
        onSuccess: MNConsumer<in UserTokenData>,
        onError: MNConsumer<in CommandError>
    )
    {
        // No guard runs: the app auth is used with ServerErrorPolicy.BUBBLE_SESSION.
        val observable = commandService.userAccessToken(networkId, appAuth2, tokenBody)
        createCommand(
            handler,
            observable,
            onSuccess,
            onError,
            ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun validateMemberIdsForMention(
        handler: SubscriptionHandler?,
        spaceId: Long,
        memberIds: List<Long>,
        onSuccess: MNConsumer<in ListData<MemberData>>,
        onError: MNConsumer<in CommandError>
    )
    {
        if (ensureUser(onError)) return
        // Checks which member ids may be mentioned in a space; the ids go as user_ids.
        val observable =
            commandService.validateMemberIdsForMention(
                currentNetworkId,
                spaceId,
                userAuth2,
                mapOf("user_ids" to memberIds)
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Validates a tax id for a country and reports only true or false.
    @JvmStatic
    fun validateTaxInfo(
        handler: SubscriptionHandler?,
        countryCode: String,
        taxId: String,
        onResult: MNConsumer<in Boolean>
    ) {
        // No guard runs: the request goes to the intermediate network with the app auth.
        val observable = commandService.validateTaxInfo(
            Network.intermediate(true).id,
            TaxBody.createForValidation(countryCode, taxId),
            appAuth.orEmpty()
        )
        onResult.run {
            // sendCommand's default retry value sends once; any reply counts as valid and any
            // error as invalid.
            NetworkPresenter.sendCommand(handler, observable, MNConsumer {
                onResult.accept(true)
            }, MNConsumer {
                onResult.accept(false)
            })
        }
    }

    // Empty values are written rather than the keys being removed, so the server receives these
    // fields and clears them.
    fun clearMainImageFields(params: MutableMap<String, Any>) {
        params["main_image_id"] = String.empty()
        params["main_image_aspect_ratio"] = String.empty()
    }

    // Builds the field map for post and updatePost from a DraftPost. Introduction posts get only
    // text and type; others also get video, attachment, tag and notify fields, and polls get their
    // fields last.
    fun buildPostParams(post: DraftPost<out PostCard>): MutableMap<String, Any> {
        // A new map on each call, so the caller owns it and may add to it.
        val params = HashMap<String, Any>()

        // Add content if present
        val content = post.finalizeContent()
        // Text is set only when the finalized content is not blank; poll posts overwrite it later.
        if (StringUtils.isNotBlank(content)) {
            params["text"] = content
        }

        // Helper variables for content type combination logic
        val hasImage = post.hasUploadedImageAsset ||
            (post.hasExistingImage && !post.deleteExistingAttachment)
        // An existing file counts only when deletion was not asked for, the same rule as for
        // images and links.
        val hasFile = post.hasUploadedFileAsset ||
            (post.hasExistingFile && !post.deleteExistingAttachment)
        val hasLink = post.hasResolvedLink ||
            (post.hasExistingLink && !post.deleteExistingAttachment)

        // Determine whether exactly one kind of attachment is present
        val imageOnly = hasImage && !hasFile && !hasLink
        val fileOnly = !hasImage && hasFile && !hasLink
        // Exactly one kind must be present for one of these to be true; with both an image and a
        // link, all three are false and no attachment field is written.
        val linkOnly = !hasImage && !hasFile && hasLink
        // type is always set, even for introduction posts.
        params["type"] = post.postType

        // Only the exact text "introduction" skips the block; any other type, even in another
        // case, enters it.
        if ("introduction" != post.postType) {
            // Add video if present
            if (post.hasUploadedVideoAsset || post.hasExistingVideo) {
                // Order matters: a kept existing video wins over a new upload; a deleted one gives
                // way to the upload, and with no upload its id is cleared.
                when {
                    // Example: existing video, delete asked and a new upload makes this false, so
                    // the next branch sends the new id.
                    post.hasExistingVideo && !post.deleteExistingAttachment -> {
                        params["main_video_external_asset_id"] = post.existingVideo.id
                    }
                    post.hasUploadedVideoAsset -> {
                        params["main_video_external_asset_id"] = post.newVideoAsset.id
                    }
                    // Reached only when the existing video is deleted and nothing was uploaded.
                    post.deleteExistingAttachment -> {
                        params["main_video_external_asset_id"] = String.empty()
                    }
                }
            }

            // Handle attachment deletion when no new attachment is present
            if (post.deleteExistingAttachment && !post.hasNewAttachment) {
                // Deletion with no replacement clears all three attachment fields at once.
                clearMainImageFields(params)
                clearFileAsset(params)
                clearEmbeddedLink(params)
            } else if (post.hasNewAttachment ||
                (post.hasExistingAttachment && !post.deleteExistingAttachment)
            ) {
                // Only add attachment parameters if we have a new attachment or we're keeping the existing one
                when {
                    // Image: the other two fields are cleared so a post cannot keep a file or link
                    // next to its image.
                    imageOnly -> {
                        clearFileAsset(params)
                        clearEmbeddedLink(params)
                        // A non-empty new asset wins; otherwise the existing image id is sent.
                        params["main_image_id"] = when {
                            post.newAsset().isNotEmpty() -> post.newAsset().id
                            else -> post.existingImage.id
                        }
                        // Handle image aspect ratio for MiveRo type
                        when {
                            // Only DraftMiveRo with a cropped image sends its aspect ratio; any
                            // other post sends an empty value.
                            post is DraftMiveRo && post.hasCroppedImage -> {
                                params["main_image_aspect_ratio"] = post.imageAspectRatio
                            }
                            else -> {
                                params["main_image_aspect_ratio"] = String.empty()
                            }
                        }
                    }
                    // File: image and link fields are cleared, and the new asset's id wins over
                    // the existing file's.
                    fileOnly -> {
                        clearMainImageFields(params)
                        clearEmbeddedLink(params)
                        params["file_id"] = when {
                            post.newAsset().isNotEmpty() -> post.newAsset().id
                            else -> post.existingFile.id
                        }
                    }
                    // Link: image and file fields are cleared before the link id is chosen.
                    linkOnly -> {
                        clearMainImageFields(params)
                        clearFileAsset(params)
                        // A resolved link wins; a kept existing link comes next; otherwise an
                        // empty id is sent.
                        params["embedded_link_id"] = when {
                            post.hasResolvedLink -> post.embeddedLinkData.id
                            post.hasExistingLink && !post.deleteExistingAttachment -> post.existingLink.id
                            else -> String.empty()
                        }
                    }
                }
            }
            // else: keep existing attachments unchanged (!post.hasNewAttachment && (!post.hasExistingAttachment || post.deleteExistingAttachment))

            // Add tags, skipping client-side-only and poll tags
            if (post.tagsList.isNotEmpty()) {
                val tags = ArrayList<Any?>()
                for (tag in post.tagsList) {
                    // Client-side-only tags and tags whose type is exactly "Poll" are left out.
                    if (!tag.isClientSideOnly && "Poll" != tag.type) {
                        tags.add(tag.tagData)
                    }
                }
                // If every tag is filtered out, an empty list is still sent.
                params["tags"] = tags
            }

            // notify_all_members is set for every post type except introductions.
            params["notify_all_members"] = post.notifyAllMembers
        }

        // Only a DraftPoll with a non-empty poll type gets poll fields.
        if (post is DraftPoll && "" != post.pollType) {
            // kind repeats postType.
            params["kind"] = post.postType
            // PollType maps the poll type to its treatment and answer type.
            params["poll_treatment"] = PollType.getPollTreatment(post.pollType)
            params["answer_type"] = PollType.getAnswerType(post.pollType)

            val choices = ArrayList<Any?>()
            for (choice in post.choicesList) {
                // Only each choice's text is copied, so edits send choices without their old ids.
                val choiceBodyData = ChoiceBodyData()
                choiceBodyData.text = choice.text

                choices.add(choiceBodyData)
            }
            params["choices"] = choices

            params["public_answers"] = post.areAnswersPublic
            // The poll's content becomes the title.
            params["title"] = post.content
            // Any text set earlier is replaced with the empty text, so a poll keeps its wording
            // only in the title.
            params["text"] = ""
        }

        return params
    }

    // Deletes an uploaded asset; sent through sendCommand without retry.
    fun deleteAsset(
        handler: SubscriptionHandler?,
        assetId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.deleteAsset(userAuth.orEmpty(), assetId)
        sendCommand(handler, observable, MNConsumer {
            onSuccess.run()
        }, onError)
    }

    // Loads the questions asked before joining; the reply is unwrapped with getResult before
    // onSuccess.
    fun fetchRequestAccessQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in List<RequestAccessQuestionData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.fetchRequestAccessQuestions(
            userAuth.orEmpty(),
            currentNetworkId
        )
        sendCommand(handler, observable, MNConsumer {
            onSuccess.accept(it.getResult())
        }, onError)
    }

    // Loads the state of the user's join request.
    fun fetchRequestAccessStatus(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in RequestAccessStatusData>,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.fetchRequestAccessStatus(
            userAuth.orEmpty(),
            currentNetworkId
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    // Same request as the pinned-feed branch of getFeed, but the raw list is returned without
    // building feed cards.
    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<in ListData<SearchResultData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.getPinnedFeed(
            userAuth.orEmpty(),
            currentNetworkId,
            query.spaceId,
            query.pinType,
            query.paginatorQueryMap
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    // Loads indicators for the given network, while the guard checks the current one.
    fun getIndicators(
        handler: SubscriptionHandler?, networkId: Long,
        onSuccess: MNConsumer<in ListData<IndicatorData>>,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.getIndicators(userAuth.orEmpty(), networkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    // Returns true when no current network exists, after logging and reporting the restart error;
    // false means the caller may read currentNetworkId.
    fun ensureNetwork(onError: MNConsumer<in CommandError>): Boolean {
        if (!Network.hasCurrent()) {
            Timber.d("App is missing required Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.run {
                this.accept(CommandError(12, R.string.error_restart_app))
            }
            return true
        }
        return false
    }

    fun ensureUser(onError: MNConsumer<in CommandError>): Boolean {
        // Short-circuit order matters: without a network, currentNetworkId is never read. With
        // one, a missing user token logs, reports a different error code and yields false, which
        // the ! turns into true; one error at most reaches onError.
        val invalid = ensureNetwork(onError) || !AppSession.hasUserToken(currentNetworkId).run {
            if (!this) {
                Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
                onError.run {
                    this.accept(CommandError(13, R.string.error_restart_app))
                }
            }
            return@run this
        }
        return invalid
    }

    // Like createCommand, but the retry value defaults to the no-retry constant.
    fun <T> sendCommand(
        handler: SubscriptionHandler?,
        apiObservable: Observable<T>,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>,
        policy: ServerErrorPolicy? = null,
        retryCount: Int = DEFAULT_RETRY_COUNT
    ): Command<T> {
        val command = Command<T>(policy)
        // Int.MIN_VALUE disables retrying
        if (retryCount != Int.MIN_VALUE) {
            // The retry value goes where createCommand puts an HTTP status, and the same
            // observable is given as the source to repeat.
            command.sendWithRetry(
                handler,
                apiObservable,
                onSuccess,
                onError,
                apiObservable,
                retryCount
            )
        } else {
            command.send(handler, apiObservable, onSuccess, onError)
        }
        // The Command is returned so callers can keep it.
        return command
    }

    fun submitRequestAccessAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.submitRequestAccessAnswers(
            userAuth.orEmpty(),
            currentNetworkId,
            answers
        )
        sendCommand(handler, observable, MNConsumer {
            onSuccess.run()
        }, onError)
    }

    fun updateMuteForConversation(
        handler: SubscriptionHandler?,
        conversationId: Long,
        muted: Boolean,
        onSuccess: MNAction?,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.updateMuteForSpace(
            AuthUtil.getUserAuth(),
            Network.current().id,
            conversationId,
            !muted
        )
        sendCommand(handler, observable, MNConsumer {
            onSuccess?.run()
        }, onError)
    }

    // Loads a bundle on any network with the app auth and the bundle token from DeepLinkContext;
    // no guard runs.
    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?, networkId: Long, bundleId: Long,
        onSuccess: MNConsumer<in BundleData>,
        onError: MNConsumer<in CommandError>
    ) {
        val observable = commandService.getBundle(
            networkId, bundleId, DeepLinkContext.getBundleTokenOrNull(), appAuth.orEmpty()
        )
        sendCommand(handler, observable, onSuccess, onError, null)
    }

    // Loads a network with a raw user token made into a bearer header, with
    // ServerErrorPolicy.BUBBLE_SESSION.
    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<in NetworkData>,
        onError: MNConsumer<in CommandError>
    ) {
        val observable = commandService.getNetworkDetail(networkId, AuthUtil.formatBearer(userToken))
        sendCommand(
            handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    // Overload of buyBundle with a card token and a required wallet address.
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        stripeToken: String,
        bundleToken: String?,
        taxId: String,
        walletAddress: String,
        onSuccess: MNConsumer<in PaymentResponseData>,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        // A blank taxId becomes null, but walletAddress is sent as given, even when blank.
        val observable = commandService.buyBundle(
            currentNetworkId, bundleId, planId, stripeToken, bundleToken,
            taxId.takeIf { StringUtils.isNotBlank(taxId) },
            walletAddress, userAuth.orEmpty()
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    // Quick edit of a post's text, type and notify flag, built here rather than by
    // buildPostParams.
    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        if (ensureUser(onError)) return

        val params = mapOf(
            "text" to text,
            "type" to type,
            "id" to postId,
            "notify_all_members" to notifyAllMembers
        )
        val observable = commandService.updatePost(
            currentNetworkId,
            postId,
            userAuth.orEmpty(),
            params
        )
        sendCommand(handler, observable, MNConsumer {
            onSuccess.run()
        }, onError)
    }

    // An empty file_id is sent, not removed, so the server clears it.
    fun clearFileAsset(params: MutableMap<String, Any>) {
        params["file_id"] = String.empty()
    }

    fun clearEmbeddedLink(params: MutableMap<String, Any>) {
        params["embedded_link_id"] = String.empty()
    }

    // Each access reads CommandExecutor.commandService again, so a replaced service is used by the
    // next request.
    val commandService: CommandService
        get() = CommandExecutor.commandService

    val appAuth: String
        get() = AuthUtil.getAppAuth()

    val userAuth: String
        get() = AuthUtil.getUserAuth()

    // Calls Network.current() on each read, so callers must pass ensureNetwork first.
    val currentNetworkId: Long
        get() = Network.current().id
    /** Sends the user's pending profile changes; the server answers with the whole updated user. */
    @JvmStatic
    fun updateUser(
        handler: SubscriptionHandler?,
        changes: Map<String, Any?>,
        onSuccess: MNConsumer<in UserData>,
        onError: MNConsumer<in CommandError>)
    {
        // changes is sent as the request body unchanged.
        if (ensureUser(onError)) return
        val observable = commandService.updateUser(currentNetworkId, userAuth, changes)
        createCommand(handler, observable, onSuccess, onError)
    }

    /** Sets the user's RSVP for an event, for this instance only or for all of its instances. */
    @JvmStatic
    fun setRsvpStatus(
        handler: SubscriptionHandler?,
        eventId: Long,
        response: String,
        allInstances: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        // all_instances decides whether the RSVP applies to one occurrence or the whole series.
        val observable = commandService.setRsvpStatus(currentNetworkId, eventId, userAuth,
            mapOf("status" to response, "all_instances" to allInstances))
        createCommand(handler, observable, DialogErrorConsumer(onSuccess, 0), onError)
    }

    /** Stores a card that the payment processor has turned into a token as the user's payment card. */
    @JvmStatic
    fun commitCard(
        handler: SubscriptionHandler?,
        cardToken: String,
        onSuccess: MNConsumer<in CardData>,
        onError: MNConsumer<in CommandError>)
    {
        if (ensureUser(onError)) return
        // The card token is sent under stripe_token.
        val observable = commandService.commitCard(currentNetworkId, userAuth, mapOf("stripe_token" to cardToken))
        createCommand(handler, observable, onSuccess, onError)
    }

    /** Opens one of the server's web files (privacy policy, terms of use ...) in the browser. */
    @JvmStatic
    fun launchUrl(slug: String)
    {
        // Joins the server URL, the web file path and the slug with a slash.
        AppUtil.launchBrowser("${Config.getServerUrl()}${WebFileConstants.WEBFILE_PATH}/$slug")
    }

    // The extension would compile to the same JVM signature as ensureUser(onError), so it needs
    // its own JVM name.
    @JvmName("ensureUserOf")
    private fun MNConsumer<in CommandError>.ensureUser(): Boolean = ensureUser(this)

    @JvmName("ensureNetworkOf")
    private fun MNConsumer<in CommandError>.ensureNetwork(): Boolean = ensureNetwork(this)

    /** The service itself, for requests that are composed outside this object. */
    @JvmStatic
    fun api(): CommandService = commandService

    /** The credential that the configuration is requested with: the app token. */
    @JvmStatic
    fun configurationKey(): String = AuthUtil.getAppAuth()

    // currentNetworkId's getter already compiles to getCurrentNetworkId, so this function needs a
    // different JVM name.
    @JvmName("currentNetworkIdOf")
    private fun getCurrentNetworkId(): Long = currentNetworkId

    // Cards for the pages that the feed endpoints return; unreadable entries stay null.
    @JvmName("feedCardsFromFeedData")
    private fun transformToFeedCards(listData: ListData<FeedData?>): List<FeedCard?> =
        listData.items.map { it?.let { feedData -> FeedCard.createFromFeedData(feedData) } }

    // All three overloads erase to one JVM signature, so each has its own JVM name.
    @JvmName("feedCardsFromSearchResults")
    private fun transformToFeedCards(listData: ListData<SearchResultData>): List<FeedCard?> =
        listData.items.map { FeedCard.createFromSearchResultData(it) }

    // Null posts stay null in the card list.
    @JvmName("feedCardsFromPosts")
    private fun transformToFeedCards(listData: ListData<PostData?>): List<FeedCard?> =
        listData.items.map { it?.let { post -> FeedCard.createFromPostData(post) } }

    /** Int.MIN_VALUE: commands are not retried unless a caller names a status to retry on. */
    private const val DEFAULT_RETRY_COUNT = Int.MIN_VALUE

    /**
     * Sends the request through a Command tied to the handler (or the empty handler when null);
     * retryCode names an HTTP status on which the request is sent once more.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> createCommand(
        subscriptionHandler: SubscriptionHandler?,
        observable: Observable<T>,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>,
        policy: ServerErrorPolicy? = null,
        retryCode: Int? = null
    ): Command<T>
    {
        val command = if (policy != null) Command<T>(policy) else Command<T>()
        // The cast is needed because Command takes an exact consumer of CommandError; it is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        val errorConsumer = onError as MNConsumer<CommandError>
        // Any non-null retryCode sends through sendWithRetry with the same observable as source.
        if (retryCode != null) command.sendWithRetry(subscriptionHandler, observable, onSuccess, errorConsumer, observable, retryCode)
        else command.send(subscriptionHandler, observable, onSuccess, errorConsumer)
        return command
    }

    // Extension form for chained calls; it never passes a retry code.
    private fun <T> Observable<T>.createCommand(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>,
        policy: ServerErrorPolicy? = null
    ): Command<T> = createCommand(handler, this, onSuccess, onError, policy)

    // A null action, possible from Java, is skipped.
    private fun MNAction?.executeWhenNotNull()
    {
        this?.run()
    }

    private fun user(): User = User.current()

    // commandService's getter already compiles to getCommandService, so this needs a different JVM
    // name.
    @JvmName("commandServiceInstance")
    private fun getCommandService(): CommandService = CommandExecutor.commandService

    @JvmName("userAuthHeader")
    private fun getUserAuth2(): String = userAuth2

    @JvmName("appAuthHeader")
    private fun getAppAuth2(): String = appAuth2

    /** The member's picture as the "image" part of a multipart form; null when there is none. */
    private fun prepareMemberImageMultipart(imgFile: File?): MultipartBody.Part? =
        imgFile?.let { MultipartBody.Part.createFormData("image", it.name, it.asRequestBody("image/*".toMediaTypeOrNull())) }
}
