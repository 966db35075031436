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

/**
 * Every command here follows one pattern: guard on session state, build the service Observable
 * with the current network id and user auth, then hand it to createCommand together with the
 * subscription handler so the subscription is tied to the handler.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun answerPoll(handler: SubscriptionHandler?, postId: Long, choice: ChoiceBodyData, onSuccess: MNConsumer<AnswerData>, onError: MNConsumer<CommandError>)
    {
        // ensureUser returns true when the guard fails; the early return means no request is built
        // and onError is left to report the failure.
        if (ensureUser(onError)) return
        // The poll answer always reports saw_poll_results as true; choice id and value come
        // straight from the chosen option.
        val o: Observable<AnswerData> = commandService.answerPoll(currentNetworkId, postId, userAuth2, mapOf(
            "choice_id" to choice.id,
            "saw_poll_results" to true,
            "value" to choice.value))
        createCommand(handler, o, onSuccess, onError)
    }

    @JvmStatic
    fun archiveConversation(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService.archiveConversation(currentNetworkId, conversationId, userAuth2)
        // Endpoints that return no useful body are adapted to the caller's MNAction by wrapping it
        // in an MNConsumer, so the response value is discarded.
        val s: MNConsumer<Any> = DialogErrorConsumer(onSuccess, 0)
        createCommand(handler, o, s, onError)
    }

    @JvmStatic
    fun blacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService.blacklistMember(currentNetworkId, memberId, userAuth2)
        val s: MNConsumer<Any> = BlockMemberConsumer(memberId, onSuccess)
        createCommand(handler, o, s, onError)
    }

    @JvmStatic
    fun blacklistPost(handler: SubscriptionHandler?, postId: Long, blacklistType: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val message = BlacklistTypeBody(blacklistType)
        val o: Observable<Any> = commandService.blacklistPost(currentNetworkId, postId, userAuth2, message)
        val s: MNConsumer<Any> = ClickCallbackConsumer(onSuccess, 1)
        createCommand(handler, o, s, onError)
    }

    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleToken: String?,
        taxId: String?,
        wallet: String?,
        onSuccess: MNConsumer<PaymentResponseData>,
        onError: MNConsumer<CommandError>)
    {
        // Blank optional values are sent as null rather than as empty strings. For example, a
        // taxId of "  " becomes null, while a wallet of "abc" is passed through as "abc".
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

    @JvmStatic
    fun cancelBundle(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val orig: Observable<Any> = commandService
            .cancelBundle(currentNetworkId, bundleId, userAuth2)
        val wrapper: MNConsumer<Any> = ProfileActionConsumer(onSuccess, 0)
        createCommand(handler, orig, wrapper, onError)
    }

    @JvmStatic
    fun changeBundlePlan(handler: SubscriptionHandler?, bundleId: Long, newPlanId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Any> = commandService
            .changeBundlePlan(currentNetworkId, bundleId, newPlanId, userAuth2)
        val s: MNConsumer<Any> = ClickConsumer(onSuccess, 1)
        createCommand(handler, o, s, onError)
    }

    @JvmStatic
    fun cheerComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNConsumer<CheerData>, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        // The cheer endpoints take a request body, so an empty Any() is sent as a placeholder
        // body.
        val o: Observable<CheerData> = commandService.cheerComment(currentNetworkId, postId, commentId, userAuth2, Any())
        createCommand(handler, o, onSuccess, onError)
    }

    @JvmStatic
    fun cheerPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<CheerData>, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<CheerData> = commandService.cheerPost(currentNetworkId, postId, userAuth2, Any())
        // Unlike cheerComment, cheering a post passes BUBBLE_AND_HANDLE instead of the default
        // server error policy.
        createCommand(handler, o, onSuccess, onError, ServerErrorPolicy.BUBBLE_AND_HANDLE)
    }

    @JvmStatic
    fun confirmBundle(handler: SubscriptionHandler?,
                      bundleId: Long,
                      planId: Long,
                      paymentIntentId: String?,
                      paymentMethodId: String?,
                      status: String,
                      onSuccess: MNAction,
                      onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        // The bundle token comes from the current deep-link context, not from a parameter, so
        // confirming depends on that context still being in place from the purchase flow.
        val o: Observable<Any> = commandService
            .confirmBuyBundle(currentNetworkId, bundleId, planId, paymentIntentId, paymentMethodId, status, DeepLinkContext.getBundleTokenOrNull(), userAuth2)
        val s: MNConsumer<Any> = ClickCallbackConsumer(onSuccess, 0)
        createCommand(handler, o, s, onError)
    }

    @JvmStatic
    fun confirmPaymentCard(handler: SubscriptionHandler?, intentId: String?, paymentMethodId: String?, status: String, onSuccess: MNConsumer<CardUpdateData>, onError: MNConsumer<CommandError>)
    {
        // Payment card commands only require a current network, not a signed-in user, yet still
        // send userAuth2.
        if (ensureNetwork(onError)) return
        val o: Observable<CardUpdateData> = commandService.confirmPaymentCard(currentNetworkId, intentId, paymentMethodId, status, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    @JvmStatic
    fun createLiveSpace(handler: SubscriptionHandler?, parentSpaceId: Long, body: LiveSpaceBody, onSuccess: MNConsumer<CreateLiveSpaceData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val o = commandService.createLiveSpace(userAuth2, currentNetworkId, parentSpaceId, body)
        // Creating a live space passes BUBBLE_PAYMENT as its server error policy.
        createCommand(handler, o, onSuccess, onError, ServerErrorPolicy.BUBBLE_PAYMENT)
    }

    @JvmStatic
    fun createNetwork(handler: SubscriptionHandler?, user: UserBody, onSuccess: MNConsumer<CommunityCreationData>, onError: MNConsumer<CommandError>)
    {
        // Network creation uses the application-level auth and skips any user or network guard,
        // since it runs before a community exists.
        val origin: Observable<CommunityCreationData> = commandService.createNetwork(appAuth2, user)
        createCommand(handler, origin, onSuccess, onError)
    }

    @JvmStatic
    fun createPaymentCard(handler: SubscriptionHandler?, stripeToken: String, taxId: String, onSuccess: MNConsumer<CardUpdateData>, onError: MNConsumer<CommandError>)
    {
        if (ensureNetwork(onError)) return
        // An empty or blank taxId is sent as null, so the server sees the field as absent.
        val o: Observable<CardUpdateData> = commandService.createPaymentCard(currentNetworkId, stripeToken, if (taxId.isBlank()) null else taxId, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    @JvmStatic
    fun createTokenAndGetConfiguration(handler: SubscriptionHandler?, onSuccess: MNConsumer<AppConfigData>, onError: MNConsumer<CommandError>)
    {
        // The application token is created from the initial auth, and the configuration request is
        // then chained on that result with flatMap. If token creation fails, the configuration is
        // never requested.
        val observable: Observable<AppConfigData> = commandService
            .createApplicationToken(AuthUtil.getInitialAuth(), UserInfoBody())
            .flatMap(TokenConfigFunction.INSTANCE)

        // HTTP 401 is passed as an extra argument here, unlike the other commands; this sign-in
        // step creates the token, so an unauthorized reply has different meaning than for later
        // calls.
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.DEFAULT, HttpURLConnection.HTTP_UNAUTHORIZED)
    }

    @JvmStatic
    fun createWallet(handler: SubscriptionHandler?, createWalletBody: CreateWalletBody, onSuccess: MNConsumer<Wallet>, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val o: Observable<Wallet> = commandService.createWallet(currentNetworkId, createWalletBody, userAuth2)
        createCommand(handler, o, onSuccess, onError)
    }

    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler?, networkId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // Account deletion takes an explicit networkId and has no ensureUser guard, so it runs
        // whatever the current session state is.
        val obs: Observable<Any> = commandService.deleteUser(networkId, userAuth2)
        val consumer: MNConsumer<Any> = RefreshUserErrorConsumer(onSuccess, 0)
        createCommand(handler, obs, consumer, onError)
    }

    @JvmStatic
    fun deleteComment(handler: SubscriptionHandler?, postId: Long, commentId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        val orig: Observable<CommentData> = commandService
            .deleteComment(currentNetworkId, postId, commentId, userAuth2)
        val wrapper: MNConsumer<CommentData> = RunActionConsumer(onSuccess, 1)
        createCommand(handler, orig, wrapper, onError)
    }

    @JvmStatic
    fun deleteEvent(handler: SubscriptionHandler?, eventId: Long, instanceIndex: String?, rsvpStatuses: List<String>, message: String, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return
        // A non-blank instanceIndex targets a single occurrence of the event, and the index is
        // sent both in the path and in the message body; otherwise the whole event is deleted.
        if (StringUtils.isNotBlank(instanceIndex))
        {
            val origin: Observable<Any> = commandService.deleteEventInstance(
                currentNetworkId, eventId, instanceIndex, EventMessageBody(rsvpStatuses, message, instanceIndex), userAuth2)
            val wrapper: MNConsumer<Any> = WalletConnectConsumer(onSuccess, 0)
            createCommand(handler, origin, wrapper, onError)
        }
        else
        {
            val origin: Observable<Any> = commandService.deleteEvent(
                currentNetworkId, eventId, EventMessageBody(rsvpStatuses, message), userAuth2)
            val wrapper: MNConsumer<Any> = TextClickConsumer(onSuccess, 0)
            createCommand(handler, origin, wrapper, onError)
        }
    }

    @JvmStatic
    fun deleteSolmeBexMembership(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val origin: Observable<Any> = commandService.deleteOwnableSpaceMembership(userAuth2, currentNetworkId, solmeBexId)
        // After leaving the space, the wrapper is given solmeBexId as well as the callback.
        val wrapper: MNConsumer<Any> = RemoveSolmeBexRolesConsumer(solmeBexId, onSuccess)
        createCommand(handler, origin, wrapper, onError)
    }

    @JvmStatic
    fun deleteNetworkMembership(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // Leaving the network reuses the ownable-space membership endpoint with the current
        // network id as the space id.
        val origin: Observable<Any> = commandService.deleteOwnableSpaceMembership(userAuth2, currentNetworkId, currentNetworkId)
        val wrapper: MNConsumer<Any> = TextClickConsumer(onSuccess, 1)
        createCommand(handler, origin, wrapper, onError)
    }
}
