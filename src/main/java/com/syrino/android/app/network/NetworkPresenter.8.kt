package com.syrino.android.app.network

import android.annotation.SuppressLint
import app.callbacks3.DispatchActionConsumer
import app.callbacks3.ResultDispatchConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.SearchSortType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.EventLogBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.presenters.utils.SubscriptionHandler
import consumers.BillingCountriesConsumer
import consumers.MagicLinkEmailConsumer
import app.consumers3.PairConversationConsumer
import app.consumers3.SavedPostsConsumer
import app.consumers3.SavedPostsConsumer2
import app.consumers3.UnblockMemberConsumer
import app.lambdas.BillingConsumer

// Network request helpers. Most helpers check the presenter's state, then build an
// observable from the command service and pass it to createCommand.
@SuppressLint("WrongConstant")
object NetworkPresenter {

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
            onSuccess: MNConsumer<VideoProgressData>,
            onError: MNConsumer<CommandError>) {

        // Every helper that starts with this check returns before any request is built when the
        // check fails, and onError is left to report why.
        if (ensureUser(onError)) return
        // The body takes percentage before playhead, which is a different order from this method's
        // parameters.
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
            onSuccess: MNConsumer<ListData<PromptData>>,
            onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // The current network id is passed in both id positions of this call.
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
            onSuccess: MNConsumer<UserData>,
            onError: MNConsumer<CommandError>) {
        // Uses app auth and an explicit network id because no user session exists yet. BUBBLE_ALL
        // hands every server error to onError, so registration failures such as validation errors
        // reach the caller.
        val observable = commandService.createNewUser(networkId, appAuth, user)
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    /**
     * Removes a saved post.
     *
     */
    @JvmStatic
    fun removeSavedPost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.removeSavedPost(currentNetworkId, postId, userAuth)
        // The wrapper turns the result into a plain action call, so callers get no response data.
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
            onSuccess: MNConsumer<Any>,
            onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // instanceIndex may be null and is placed in the body as is. status carries the response
        // string.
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
            onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // contextId and contextType may both be null when the report has no context.
        val observable = commandService.reportMember(userAuth, currentNetworkId,
                memberId,
                ReportMemberBody(blockMemberType, contextType, contextId))
        // The wrapper runs onSuccess as an action, and the response body is not passed on.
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
            onSuccess: MNConsumer<SpaceRequestData>,
            onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // The request takes a body, so an empty object is sent because the call needs no fields.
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
            onError: MNConsumer<CommandError>) {
        // Uses app auth and no network id, so it works with no current user or network. The
        // response body is dropped, and onSuccess runs as a plain action.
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
        val observable = commandService.resolveEmbeddedLink(userAuth, mapOf("url" to link, "type" to type))
        // Both wrappers carry the link so each callback gets it with the result. This helper does
        // no user or network check and always sends the current user auth.
        createCommand(handler, observable, BillingCountriesConsumer(onSuccess, link, 0), ResultDispatchConsumer(onError, link, 2))
    }

    /**
     * A utility command that exchanges a muat for a user token.
     */
    @JvmStatic
    fun resolveMuat(
            handler: SubscriptionHandler?,
            networkId: Long, muat: String,
            onSuccess: MNConsumer<UserTokenData>,
            onError: MNConsumer<CommandError>) {
        // App auth is used because the muat is the credential being exchanged. No user session is
        // required yet.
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
            handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        // Returns early and leaves reporting to onError when there is no current network. The
        // request is never built in that case.
        if (ensureNetwork(onError)) return

        // The root space is joined by passing the network id as the space id. Only ensureNetwork
        // is checked here, not ensureUser, so this can run before a user check would pass.
        val observable = commandService.joinSpace(currentNetworkId, userAuth, mapOf("id" to currentNetworkId))
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * Saves a post.
     *
     */
    @JvmStatic
    fun savePost(handler: SubscriptionHandler?, postId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        val observable = commandService.addSavedPost(currentNetworkId, userAuth, SavedPostBody(postId))
        // The wrapper runs onSuccess as an action, and the saved post data in the response is not
        // passed on.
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
            onSuccess: MNConsumer<UserData>,
            onError: MNConsumer<CommandError>) {
        // Only a current network is required here. The map is sent unchanged as the update fields.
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
            onSuccess: MNConsumer<ListData<SearchResultData>>,
            onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // The sort type is sent by its value. filterTagIds may be null, while filterTypes is
        // always a list.
        val observable = commandService.search(currentNetworkId, spaceId, userAuth,
                page, perPage, term, filterTagIds, filterTypes, searchSortType.value)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @see [EventLogBody]
     */
    @JvmStatic
    fun sendEventLog(
            handler: SubscriptionHandler?, body: EventLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // Bypasses createCommand so the callbacks can be null. The auth falls back when no user
        // token is present, so event logs can still be sent before sign-in. BUBBLE_ALL passes all
        // server errors to onError when one is given.
        Command<Any>(ServerErrorPolicy.BUBBLE_ALL).send(handler, commandService.sendEventLog(AuthUtil.userAuthWithFallback, body), onSuccess, onError)
    }

    /**
     * Sends the first chat message in a new conversation.
     * It is not meant to be used for any subsequent messages.
     *
     */
    @JvmStatic
    fun sendFirstPairMessage(
            handler: SubscriptionHandler?,
            message: ChatMessageBody, onSuccess: MNConsumer<ConversationData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // Unlike the other helpers in this object, this one reads the auth from AuthUtil directly.
        val observable = commandService.sendFirstPairMessage(currentNetworkId, AuthUtil.userAuth, message)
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
            onError: MNConsumer<CommandError>) {
        // Uses app auth with an explicit network id, since the user is not signed in when
        // requesting a magic link.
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
            message: ChatMessageBody, onSuccess: MNConsumer<ChatMessageData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        val observable = commandService.sendMessage(currentNetworkId, conversationId, userAuth, message)
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @see [ServerLogBody]
     */
    @JvmStatic
    fun sendServerLog(
            handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNConsumer<Any>?, onError: MNConsumer<CommandError>?) {
        // Sent with app auth, so it does not depend on a signed-in user. Like sendEventLog, it
        // goes straight to Command and allows null callbacks.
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
            onError: MNConsumer<CommandError>) {
        // Builds the bearer header from the token passed in, not from the current session. The
        // caller can therefore sign out a token for any network id, even after local state is
        // cleared.
        val observable = commandService.userAccessToken(networkId, AuthUtil.formatBearer(userToken))
        createCommand(handler, observable, BillingConsumer(onSuccess, 2), onError)
    }

    /**
     * A command that synchronizes the SSO user.
     *
     */
    @JvmStatic
    fun synchronizeSSOUser(
            handler: SubscriptionHandler?, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        // The server does the sync itself, so only an empty body is sent.
        val observable = commandService.syncSSOUser(currentNetworkId, userAuth, Any())
        createCommand(handler, observable, onSuccess, onError)
    }

    /**
     * @param memberId The member's id.
     * @param onError Returns: a [CommandError] with the error.
     */
    @JvmStatic
    fun unBlacklistMember(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        val observable = commandService.unBlacklistMember(currentNetworkId, memberId, userAuth)
        // The member id is passed to the success wrapper along with onSuccess.
        createCommand(handler, observable, UnblockMemberConsumer(memberId, onSuccess), onError)
    }
}
