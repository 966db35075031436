package com.syrino.android.app.network

import android.annotation.SuppressLint

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.constants.PollType
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.body.TaxBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

import io.reactivex.Observable

import kotlin.jvm.JvmStatic

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

@SuppressLint("WrongConstant")
@StabilityInferred(parameters = 0)
object NetworkPresenter {

    @JvmStatic
    fun validateTaxInfo(
        handler: SubscriptionHandler?,
        countryCode: String,
        taxId: String,
        onResult: MNConsumer<Boolean>
    ) {
        // Uses app-level auth rather than a user token, so this works before login and skips
        // ensureUser.
        val observable = commandService.validateTaxInfo(
            Network.intermediate(true).id,
            TaxBody.createForValidation(countryCode, taxId),
            appAuth.orEmpty()
        )
        // Any server or transport error is reduced to false. The CommandError detail is not passed
        // on to the caller.
        onResult.run {
            NetworkPresenter.sendCommand(handler, observable, MNConsumer {
                onResult.accept(true)
            }, MNConsumer {
                onResult.accept(false)
            })
        }
    }

    fun clearMainImageFields(params: MutableMap<String, Any>) {
        params["main_image_id"] = String.empty()
        params["main_image_aspect_ratio"] = String.empty()
    }

    /**
     * Builds the create/update request body. Empty-string values tell the server to clear a field,
     * while absent keys leave it as it was.
     */
    fun buildPostParams(post: DraftPost<out PostCard>): MutableMap<String, Any> {
        val params = HashMap<String, Any>()

        // Add content if present
        val content = post.finalizeContent()
        if (StringUtils.isNotBlank(content)) {
            params["text"] = content
        }

        // Helper variables for content type combination logic
        val hasImage = post.hasUploadedImageAsset ||
            (post.hasExistingImage && !post.deleteExistingAttachment)
        val hasFile = post.hasUploadedFileAsset ||
            (post.hasExistingFile && !post.deleteExistingAttachment)
        val hasLink = post.hasResolvedLink ||
            (post.hasExistingLink && !post.deleteExistingAttachment)

        // Determine whether exactly one kind of attachment is present
        val imageOnly = hasImage && !hasFile && !hasLink
        val fileOnly = !hasImage && hasFile && !hasLink
        val linkOnly = !hasImage && !hasFile && hasLink
        params["type"] = post.postType

        // Introduction posts skip video, attachments, tags and the notify flag. Only text, type
        // and any poll fields are sent for them.
        if ("introduction" != post.postType) {
            // Add video if present
            if (post.hasUploadedVideoAsset || post.hasExistingVideo) {
                // A kept existing video wins over a new upload. An empty id is sent only when
                // deletion is requested and nothing else applies.
                when {
                    post.hasExistingVideo && !post.deleteExistingAttachment -> {
                        params["main_video_external_asset_id"] = post.existingVideo.id
                    }
                    post.hasUploadedVideoAsset -> {
                        params["main_video_external_asset_id"] = post.attachedVideoAsset.id
                    }
                    post.deleteExistingAttachment -> {
                        params["main_video_external_asset_id"] = String.empty()
                    }
                }
            }

            // Handle attachment deletion when no new attachment is present
            if (post.deleteExistingAttachment && !post.hasNewAttachment) {
                clearMainImageFields(params)
                clearFileAsset(params)
                clearEmbeddedLink(params)
            } else if (post.hasNewAttachment ||
                (post.hasExistingAttachment && !post.deleteExistingAttachment)
            ) {
                // Only add attachment parameters if we have a new attachment or we're keeping the existing one
                when {
                    // Each single-kind branch clears the other two kinds, so switching from one
                    // kind to another removes the old attachment.
                    imageOnly -> {
                        clearFileAsset(params)
                        clearEmbeddedLink(params)
                        params["main_image_id"] = when {
                            // newAsset() is evaluated twice here. A non-empty new upload takes
                            // priority over the existing image.
                            post.newAsset().isNotEmpty() -> post.newAsset().id
                            else -> post.existingImage.id
                        }
                        // Handle image aspect ratio for MiveRo type
                        when {
                            post is DraftMiveRo && post.hasCroppedImage -> {
                                params["main_image_aspect_ratio"] = post.imageAspectRatio
                            }
                            else -> {
                                // An empty aspect ratio is sent for uncropped or non-quick posts,
                                // so an earlier crop ratio is cleared.
                                params["main_image_aspect_ratio"] = String.empty()
                            }
                        }
                    }
                    fileOnly -> {
                        clearMainImageFields(params)
                        clearEmbeddedLink(params)
                        params["file_id"] = when {
                            post.newAsset().isNotEmpty() -> post.newAsset().id
                            else -> post.existingFile.id
                        }
                    }
                    linkOnly -> {
                        clearMainImageFields(params)
                        clearFileAsset(params)
                        params["embedded_link_id"] = when {
                            post.hasResolvedLink -> post.newLink.id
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
                    if (!tag.isClientSideOnly && "Poll" != tag.type) {
                        tags.add(tag.tagData)
                    }
                }
                params["tags"] = tags
            }

            params["notify_all_members"] = post.notifyAllMembers
        }

        // A poll with an empty pollType is sent as a regular post with no poll fields.
        if (post is DraftPoll && "" != post.pollType) {
            params["kind"] = post.postType
            params["poll_treatment"] = PollType.getPollTreatment(post.pollType)
            params["answer_type"] = PollType.getAnswerType(post.pollType)

            val choices = ArrayList<Any?>()
            for (choice in post.choicesList) {
                val choiceBodyData = ChoiceBodyData()
                choiceBodyData.text = choice.text

                choices.add(choiceBodyData)
            }
            params["choices"] = choices

            params["public_answers"] = post.areAnswersPublic
            // For polls, the draft content is sent as the title and text is forced to empty,
            // overriding the value set at the top.
            params["title"] = post.content
            params["text"] = ""
        }

        return params
    }

    fun deleteAsset(
        handler: SubscriptionHandler?,
        assetId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // On failure, ensureUser has already called onError, so the method just returns.
        if (ensureUser(onError)) return

        val observable = commandService.deleteAsset(userAuth.orEmpty(), assetId)
        sendCommand(handler, observable, MNConsumer {
            onSuccess.run()
        }, onError)
    }

    fun fetchRequestAccessQuestions(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<List<RequestAccessQuestionData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.fetchRequestAccessQuestions(
            userAuth.orEmpty(),
            currentNetworkId
        )
        sendCommand(handler, observable, MNConsumer {
            // Unwraps the response wrapper so the caller receives only the question list.
            onSuccess.accept(it.getResult())
        }, onError)
    }

    fun fetchRequestAccessStatus(
        handler: SubscriptionHandler?,
        onSuccess: MNConsumer<RequestAccessStatusData>,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.fetchRequestAccessStatus(
            userAuth.orEmpty(),
            currentNetworkId
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun getFeedForAboutPage(
        handler: SubscriptionHandler?,
        query: PinnedFeedQuery,
        onSuccess: MNConsumer<ListData<SearchResultData>>,
        onError: MNConsumer<CommandError>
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

    fun getIndicators(
        handler: SubscriptionHandler?, networkId: Long,
        onSuccess: MNConsumer<ListData<IndicatorData>>,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.getIndicators(userAuth.orEmpty(), networkId)
        sendCommand(handler, observable, onSuccess, onError)
    }

    fun ensureNetwork(onError: MNConsumer<CommandError>): Boolean {
        if (!Network.hasCurrent()) {
            Timber.d("App is missing required Network! Restarting app!\n${DebugHelper.getShortStackTrace()}")
            onError.run {
                this.accept(CommandError(12, R.string.error_restart_app))
            }
            // Returns true when the call must be aborted, so callers write "if
            // (ensureNetwork(...)) return".
            return true
        }
        return false
    }

    fun ensureUser(onError: MNConsumer<CommandError>): Boolean {
        // Short-circuit order matters: when the network is missing, ensureNetwork has already
        // reported error 12, so the token check is skipped and only one error reaches onError.
        // Network.current() is only read after hasCurrent() has been confirmed.
        val invalid = ensureNetwork(onError) || !AppSession.hasUserToken(currentNetworkId).run {
            if (!this) {
                Timber.d("App is missing required user! Restarting app!\n${DebugHelper.getShortStackTrace()}")
                onError.run {
                    this.accept(CommandError(13, R.string.error_restart_app))
                }
            }
            return@run this
        }
        // True means invalid, so callers return early. Exactly one CommandError (12 or 13) has
        // already been delivered in that case.
        return invalid
    }

    fun <T> sendCommand(
        handler: SubscriptionHandler?,
        apiObservable: Observable<T>,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>,
        policy: ServerErrorPolicy? = null,
        retryCount: Int = DEFAULT_RETRY_COUNT
    ): Command<T> {
        val command = Command<T>(policy)
        // Int.MIN_VALUE disables retrying
        if (retryCount != Int.MIN_VALUE) {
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
        // The command is returned so callers can keep a handle to it. Callers here ignore it.
        return command
    }

    fun submitRequestAccessAnswers(
        handler: SubscriptionHandler?,
        answers: RequestAccessBody,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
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
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        // The server flag is the inverse of muted: sending !muted means muted=true turns
        // notifications off. This call reads auth and the network id directly rather than through
        // the helper properties.
        val observable = commandService.updateMuteForSpace(
            AuthUtil.getUserAuth(),
            Network.current().id,
            conversationId,
            !muted
        )
        sendCommand(handler, observable, MNConsumer {
            // onSuccess is optional here, so a caller can fire and forget.
            onSuccess?.run()
        }, onError)
    }

    @JvmStatic
    fun getBundle(
        handler: SubscriptionHandler?, networkId: Long, bundleId: Long,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // No user check is made, so a bundle can be fetched before sign-in. A deep-link bundle
        // token is passed when one is available.
        val observable = commandService.getBundle(
            networkId, bundleId, DeepLinkContext.bundleTokenOrNull, appAuth.orEmpty()
        )
        sendCommand(handler, observable, onSuccess, onError, null)
    }

    @JvmStatic
    fun getNetwork(
        handler: SubscriptionHandler?,
        networkId: Long,
        userToken: String,
        onSuccess: MNConsumer<NetworkData>,
        onError: MNConsumer<CommandError>
    ) {
        // The token is passed in explicitly instead of taken from the session, because this may
        // run before the session holds it. BUBBLE_SESSION is the server error policy used for this
        // call.
        val observable = commandService.getNetworkDetail(networkId, AuthUtil.formatBearer(userToken))
        sendCommand(
            handler, observable, onSuccess, onError, ServerErrorPolicy.BUBBLE_SESSION
        )
    }

    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        stripeToken: String,
        bundleToken: String?,
        taxId: String,
        walletAddress: String,
        onSuccess: MNConsumer<PaymentResponseData>,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        val observable = commandService.buyBundle(
            currentNetworkId, bundleId, planId, stripeToken, bundleToken,
            taxId.takeIf { StringUtils.isNotBlank(taxId) },
            walletAddress, userAuth.orEmpty()
        )
        sendCommand(handler, observable, onSuccess, onError)
    }

    @JvmStatic
    fun updatePost(
        handler: SubscriptionHandler?,
        postId: Long,
        text: String,
        notifyAllMembers: Boolean,
        type: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        if (ensureUser(onError)) return

        // The id is sent both in the path and in the body.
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

    fun clearFileAsset(params: MutableMap<String, Any>) {
        params["file_id"] = String.empty()
    }

    fun clearEmbeddedLink(params: MutableMap<String, Any>) {
        params["embedded_link_id"] = String.empty()
    }

    /**
     * These are re-read on every access, so they always reflect the current session and network.
     * currentNetworkId throws or misbehaves if no network is set, so callers check
     * ensureNetwork/ensureUser first.
     */
    val commandService: CommandService
        get() = CommandExecutor.getCommandService()

    val appAuth: String
        get() = AuthUtil.getAppAuth()

    val userAuth: String
        get() = AuthUtil.getUserAuth()

    val currentNetworkId: Long
        get() = Network.current().id
}
