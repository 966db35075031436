package com.syrino.android.app.network

import android.annotation.SuppressLint
import android.graphics.Bitmap

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.CustomerBodyData
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.File

import kotlin.jvm.JvmStatic

import okhttp3.MultipartBody

/**
 * Every method builds an observable from the command service and hands it to createCommand;
 * methods that need a signed-in user return early when ensureUser reports a failure through
 * onError.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    // Fetched on each access rather than cached, so changes made by CommandExecutor to the service
    // are picked up by the next call.
    private val commandService: CommandService
        get()
        {
            return CommandExecutor.getCommandService()
        }
    // Read on every use so the header always reflects the current user's credentials.
    private val userAuth2: String
        get() = user().getAuth2()
    // Built from the build config each time; used for calls that are made on behalf of the app
    // rather than a user.
    private val appAuth2: String
        get() = "Basic ${BuildConfig.HU_AUTH2_HEADER}"
    // Resolved per access so calls follow the network that is current at the moment the request is
    // built.
    private val currentNetworkId: Long
        get() = networkId()

    // Binds a user to the current network using the app credential and the token carried in the
    // body, sending profile fields as a map alongside an optional image part; unlike the others it
    // returns the command to the caller.
    @JvmStatic
    fun signInUserWebToken(
        handler: SubscriptionHandler?,
        imgFile: File?,
        body: CreateMemberBody,
        onSuccess: MNConsumer<SessionData?>,
        onError: MNConsumer<CommandError?>
    ): Command<*>?
    {
        // Any of the profile fields may be null in the map; the image part is built from imgFile,
        // which may itself be null.
        val observable =
            commandService.bindUserToNetwork(
                currentNetworkId,
                Application.APP_AUTH2,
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
        return createCommand(handler, observable, onSuccess, onError, null)
    }

    @JvmStatic
    fun transferSpaceMember(
        handler: SubscriptionHandler?,
        space: Space,
        fromUserId: Long,
        toUserId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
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
        // On success the space's payment error flag is cleared before the caller is notified, so
        // any UI reacting to onSuccess already sees the updated space.
        createCommand(handler, observable, {
            space.hasPaymentError = false
            onSuccess.executeWhenNotNull()
        }, onError)
    }

    @JvmStatic
    fun unBlacklistPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unBlacklistPost(currentNetworkId, postId, userAuth2)
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unCheerComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unCheerComment(currentNetworkId, postId, commentId, userAuth2)
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unCheerPost(
        handler: SubscriptionHandler?,
        postId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unCheerPost(currentNetworkId, postId, userAuth2)
        // Server errors are both bubbled and handled here, unlike the default policy used by the
        // other un-actions.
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
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unFollowUser(currentNetworkId, memberId, userAuth2)
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun unlinkWallet(
        handler: SubscriptionHandler?,
        wallet: Wallet,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.unlinkWallet(currentNetworkId, wallet.id, userAuth2)
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateComment(
        handler: SubscriptionHandler?,
        postId: Long,
        commentId: Long,
        body: CommentBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.updateComment(currentNetworkId, postId, commentId, userAuth2, body)
        createCommand(handler, observable, { onSuccess.executeWhenNotNull() }, onError)
    }

    @JvmStatic
    fun updateCustomerData(
        handler: SubscriptionHandler?,
        customerBodyData: CustomerBodyData,
        onSuccess: MNConsumer<CustomerData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable = commandService.updateCustomerData(
            currentNetworkId,
            customerBodyData,
            userAuth2
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Authenticated with the app credential rather than the user's, so the device token can be
    // registered without a signed-in user and no ensureUser check is made.
    @JvmStatic
    fun updateDeviceToken(
        handler: SubscriptionHandler?,
        deviceToken: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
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
        onSuccess: MNConsumer<PostData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        // The post id comes from the draft's original post, and the request parameters are derived
        // from the draft as a whole.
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
        onSuccess: MNConsumer<CourseProgressData?>,
        onError: MNConsumer<CommandError?>
    )
    {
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
        onSuccess: MNConsumer<PostData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        // Turning a post back into a draft reuses the general update endpoint with only the id and
        // a draft status.
        val observable =
            commandService.updatePost(
                currentNetworkId,
                postId,
                userAuth2,
                mapOf("id" to postId, "status" to "draft")
            )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Sends the feed ids the user has seen so the server can track the last-seen position in this
    // space.
    @JvmStatic
    fun updateSpaceLastSeen(
        handler: SubscriptionHandler?,
        spaceId: Long,
        lastSeenIds: List<String>,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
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
        onError: MNConsumer<CommandError?>
    )
    {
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
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        // Clearing has_new_coursework marks the course's table of contents as seen; the course id
        // is used as the space id.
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
        onSuccess: MNConsumer<WelcomeChecklistItemUpdateData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        // The network id is passed twice because the endpoint takes it in two positions; auth
        // comes first here, unlike most other calls in this object.
        val observable = commandService.updateWelcomeChecklistItemProgress(
            userAuth2,
            currentNetworkId,
            currentNetworkId,
            body
        )
        createCommand(handler, observable, onSuccess, onError)
    }

    // Either a bitmap or a source URL is expected; both default to absent so callers pass just the
    // one they have.
    @JvmStatic
    fun uploadAsset(
        handler: SubscriptionHandler?,
        assetStyle: String,
        bmp: Bitmap? = null,
        assetSourceUrl: String = String.empty(),
        inputType: String? = null,
        isMainImage: Boolean,
        onSuccess: MNConsumer<AssetData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // This upload skips ensureUser but still sends the user's credential; payment errors
        // bubble to the caller's handling.
        val observable = commandService.uploadAsset(
            userAuth2,
            AssetUploadBody(assetStyle, bmp, assetSourceUrl, inputType, isMainImage)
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
    fun uploadAssetMultipart(
        handler: SubscriptionHandler?,
        assetStyle: String,
        requestBody: MultipartBody.Part,
        isMainImage: Boolean,
        externalAssetId: Long?,
        onSuccess: MNConsumer<AssetData?>,
        onError: MNConsumer<CommandError?>
    )
    {
        // -1 stands for "no external asset" and is sent as null
        val id = externalAssetId.takeIf { it != -1L }
        // The trailing true is a fixed flag sent with every multipart upload.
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
        onSuccess: MNConsumer<KalturaUploadData?>,
        onError: MNConsumer<CommandError?>
    ): Command<*>
    {
        // divideEndpointAndParams is expected to return a pair of base URL and endpoint path; both
        // parts are needed for the dynamic service call below.
        val (baseUrl, endPoint) = UrlUtil.divideEndpointAndParams(uploadUrl)
        // The upload URL is split so its host becomes the base URL of a separate command service
        // and the rest is sent as the endpoint, because the upload target is not the regular API
        // host.
        val dynamicCommandService = CommandExecutor.getDynamicCommandService(baseUrl, false)
        return createCommand(
            handler,
            dynamicCommandService.uploadKalturaVideoAsset(endPoint, requestBody),
            onSuccess,
            onError
        )
    }

    // Uses the app credential and the networkId argument instead of the current network, since
    // this call obtains the user token itself; session errors bubble up to the session handling
    // layer.
    @JvmStatic
    fun userAccessToken(
        handler: SubscriptionHandler?,
        networkId: Long,
        tokenBody: UserAccessTokenBody,
        onSuccess: MNConsumer<UserTokenData?>,
        onError: MNConsumer<CommandError?>
    )
    {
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
        onSuccess: MNConsumer<ListData<MemberData>?>,
        onError: MNConsumer<CommandError?>
    )
    {
        if (ensureUser(onError)) return
        val observable =
            commandService.validateMemberIdsForMention(
                currentNetworkId,
                spaceId,
                userAuth2,
                mapOf("user_ids" to memberIds)
            )
        createCommand(handler, observable, onSuccess, onError)
    }
}
