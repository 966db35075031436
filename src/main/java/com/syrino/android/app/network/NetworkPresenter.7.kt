package com.syrino.android.app.network

import android.annotation.SuppressLint

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.extensions.orNullIfBlank
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

import kotlin.jvm.JvmStatic

import app.consumers3.ActionConsumer2
import app.consumers3.RepliedToCommentConsumer
import app.consumers3.ArchiveActionConsumer
import app.consumers3.CommentCheerConsumer
import app.consumers3.ProfileActionConsumer
import app.consumers3.SolmeBexMemberConsumer
import app.consumers3.NotificationsConsumer
import app.consumers3.BundleFetchErrorConsumer
import app.consumers3.LocationPromptConsumer
import app.consumers3.ConversationReadConsumer
import app.consumers3.CallbackConsumer
import app.consumers2.SuccessConsumer

import org.apache.commons.lang3.StringUtils

@SuppressLint("WrongConstant")
object NetworkPresenter {

    @JvmStatic fun getVideoProgresses(handler: SubscriptionHandler?, postId: Long, onSuccess: MNConsumer<ListData<VideoProgressData>>, onError: MNConsumer<CommandError>) {
        // ensureUser returns true when there is no user to act for. It reports through onError,
        // and returning here keeps the request from being built without userAuth. Every
        // user-scoped call below starts with the same guard.
        if (ensureUser(onError)) return
        val observable = commandService.getVideoProgresses(currentNetworkId, postId, userAuth)
        // BUBBLE_ALL is passed only here, so server errors for video progress follow that policy
        // instead of the default the other commands use.
        createCommand(handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_ALL)
    }

    @JvmStatic fun getWalletsList(handler: SubscriptionHandler?,
                                  onSuccess: MNConsumer<ListData<Wallet>>,
                                  onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.listCurrentUserWallets(currentNetworkId, userAuth)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun inviteLiveAttendees(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeIds: List<Long> = listOf(), onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // With the default empty attendeeIds, the body still carries "attendee_ids" with an empty
        // list rather than omitting the key.
        val observable = commandService.inviteLiveAttendees(userAuth, currentNetworkId, liveSpaceId, mapOf("attendee_ids" to attendeeIds))
        // An endpoint with no useful payload gets its MNAction wrapped in a consumer, so
        // createCommand can treat it like any typed result.
        createCommand(handler, observable, ActionConsumer2(onSuccess, 0), onError)
    }

    @JvmStatic fun joinSolmeBex(handler: SubscriptionHandler?, solmeBexId: Long, onSuccess: MNConsumer<UserData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.joinSpace(currentNetworkId, userAuth, mapOf("id" to solmeBexId))
        // The wrapper carries solmeBexId along with onSuccess, so the joined space id reaches the
        // result handling.
        createCommand(handler, observable, SolmeBexMemberConsumer(solmeBexId, onSuccess), onError)
    }

    @JvmStatic fun joinLiveAsAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, role: LiveBroadcastRole, onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // A role of EMPTY sends an empty body rather than a "join_as" key, so no role is passed
        // and the server's default applies.
        val observable = commandService.joinLiveAsAttendee(userAuth, Network.current().id, liveSpaceId, if (role != LiveBroadcastRole.EMPTY) mapOf("join_as" to role.value) else emptyMap())
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun joinLiveAsBroadcaster(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<ChimeMeetingData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.joinLiveAsBroadcaster(userAuth, Network.current().id, liveSpaceId)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun joinLiveAsViewer(handler: SubscriptionHandler?, liveSpaceId: Long, onSuccess: MNConsumer<LiveViewerData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.joinLiveAsViewer(userAuth, Network.current().id, liveSpaceId)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun kalturaStoreUpload(handler: SubscriptionHandler?, spaceId: Long, uploadId: String, uploadUrl: String, kalturaSession: String, onSuccess: MNConsumer<KalturaStoreUploadData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // All four upload values go in the body, and space_id names the space the upload is stored
        // for.
        val body = mapOf("space_id" to spaceId, "upload_id" to uploadId, "upload_url" to uploadUrl, "kaltura_session" to kalturaSession)
        val observable = commandService.kalturaStoreUpload(body, userAuth)
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun leaveLiveAsAttendee(handler: SubscriptionHandler?, liveSpaceId: Long, attendeeId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.leaveLiveAsAttendee(userAuth, Network.current().id, liveSpaceId, attendeeId)
        createCommand(handler, observable, ArchiveActionConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun leaveLiveAsViewer(handler: SubscriptionHandler?, liveSpaceId: Long, viewerId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.leaveLiveAsViewer(userAuth, Network.current().id, liveSpaceId, viewerId)
        createCommand(handler, observable, BundleFetchErrorConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun markAllNotificationsAsRead(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // The request carries an empty Any() body, since the call is a write that needs a body but
        // has nothing to send. markMessagesRead and readNotification do the same.
        val observable = commandService.markAllNotificationAsRead(userAuth, currentNetworkId, Any())
        createCommand(handler, observable, ProfileActionConsumer(onSuccess, 1), onError)
    }

    @JvmStatic fun markEventsSeen(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // The only field sent is "has_new_events" set to false, which clears the new-events flag
        // for this space.
        val body = mapOf("has_new_events" to false)
        val observable = commandService.markEventsSeen(currentNetworkId, spaceId, body, userAuth)
        createCommand(handler, observable, LocationPromptConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun markMessagesRead(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.markMessagesRead(currentNetworkId, conversationId, userAuth, Any())
        createCommand(handler, observable, CallbackConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun messageAllEvent(handler: SubscriptionHandler?, eventId: Long, instanceIndex: String?, rsvpStatuses: List<String>, message: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return

        val body = EventMessageBody(
            includeRsvpStatuses = rsvpStatuses,
            message = message,
            eventInstance = if (StringUtils.isNotBlank(instanceIndex)) instanceIndex else null
        )

        val observable = commandService.messageAllEvent(currentNetworkId, eventId, body, userAuth)
        createCommand(handler, observable, ConversationReadConsumer(onSuccess, 0), onError)
    }

    @JvmStatic fun movePost(handler: SubscriptionHandler?, postId: Long, space: TagData, keepInteractions: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // "recreate" is the inverse of keepInteractions: keeping interactions patches the post in
        // place, and dropping them asks for the post to be recreated in the target space.
        val body = mapOf(
            "tags" to arrayOf(space),
            "recreate" to !keepInteractions
        )
        val observable = commandService.patchPost(userAuth, currentNetworkId, postId, body)
        createCommand(handler, observable, SuccessConsumer(onSuccess, 1), onError)
    }

    @JvmStatic fun post(handler: SubscriptionHandler?, draftPost: DraftPost<out PostCard>, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        // The request body comes from buildPostParams, so the server sees whatever fields it
        // builds from the draft.
        val observable = commandService.post(currentNetworkId, userAuth, buildPostParams(draftPost))
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic fun postChildComment(handler: SubscriptionHandler?, postId: Long, replyToId: Long,
                                    body: CommentBody?,
                                    onSuccess: MNConsumer<CommentData>,
                                    onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.postChildComment(currentNetworkId, postId, replyToId, userAuth, body)
        // The wrapper carries replyToId along with onSuccess, so the reply is tied to the comment
        // it answers.
        createCommand(handler, observable, RepliedToCommentConsumer(replyToId, onSuccess), onError)
    }

    @JvmStatic fun postComment(handler: SubscriptionHandler?, postId: Long, body: CommentBody?, onSuccess: MNConsumer<CommentData>, onError: MNConsumer<CommandError>) {
        if (ensureUser(onError)) return
        val observable = commandService.postComment(currentNetworkId, postId, userAuth, body)
        // The wrapper carries postId along with onSuccess, so the new comment is tied to its post.
        createCommand(handler, observable, CommentCheerConsumer(postId, onSuccess), onError)
    }

    // Password rating works without a signed-in user, so it uses the app auth.
    @JvmStatic
    fun ratePassword(handler: SubscriptionHandler?, email: String, password: String, onSuccess: MNConsumer<PasswordStrengthData>, onError: MNConsumer<CommandError>) {
        // There is no ensureUser guard and the call uses appAuth, so it works before sign-in. The
        // email is sent alongside the password for the server's rating.
        val observable = commandService.ratePassword(appAuth, RatePasswordBody(email = email, password = password))
        createCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun readNotification(
        handler: SubscriptionHandler?,
        notificationId: Long,
        originMethod: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return
        val observable = commandService.readNotification(
            userAuth,
            currentNetworkId,
            notificationId,
            originMethod.orNullIfBlank(),
            Any()
        )
        createCommand(handler, observable, NotificationsConsumer(onSuccess, 0), onError)
    }

}
