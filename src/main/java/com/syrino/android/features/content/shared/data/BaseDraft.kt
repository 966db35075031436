package com.syrino.android.features.content.shared.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.services.MNService
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import app.handlers.DispatchConsumer
import app.handlers.MultiResultConsumer
import app.handlers.SwitchedActionConsumer
import app.dispatch5.ResultHandler
import app.drafts.callbacks.DraftCompletionConsumer
import app.drafts.callbacks.EmbeddedLinkConsumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Base class bundling text content with an embedded link or media attachment for a draft.
 *
 * A draft can be in one of four attachment states:
 *
 * 1. [pendingAsset]: An image, file or video is waiting to be uploaded.
 * 2. [pendingLink]: A link needs to be unfurled for a preview.
 * 3. [newAsset]: A media asset is ready to be bundled with a create request.
 * 4. [embeddedLinkData]: An embedded link is ready to be bundled with a create request.
 */
abstract class BaseDraft: Embeddable
{
    // region Properties
    /** User text content for a piece of content **/
    var content: String = ""
        set(value)
        {
            field = value
            // While an upload is in progress the draft never reports dirty, so save or post
            // actions driven by the flow stay off until the upload ends.
            if (uploadingAsset)
            {
                _isDirtyFlow.value = false
            }
            else
            {
                _isDirtyFlow.value = isDirty
            }
        }

    /** Flag indicating if the draft is actively being taken user input **/
    @get:JvmName("isEditing")
    var isEditing = false

    /** Flag indicating if a link is currently be resolved from a url **/
    var resolvingLink: Boolean = false
    fun isResolvingLink(): Boolean = resolvingLink

    /** Flag indicating if an asset is currently being uploaded **/
    @get:JvmName("isUploadingAsset")
    var uploadingAsset: Boolean = false

    /** Upload progress of an asset as a percentage; values outside [0,100] mark the draft dirty **/
    var uploadAssetProgressPercentage: Int = 0
        set(value)
        {
            field = value
            // Progress inside 0..100 means the upload is still running and forces the flow to
            // false; any other value, such as a failure sentinel, sets it true.
            _isDirtyFlow.value = !(value in 0..100)
        }

    /**
     * A flag indicating the last loaded [AssetData] or [EmbeddedLinkData] from a content
     * object should be deleted.
     */
    var deleteExistingAttachment = false

    /** Pending operation used to interact with a [VideoUploadService] **/
    var pendingCommand: Command<*> ? = null

    /** An optional action to run when an associated [AssetData] is changed **/
    var onAssetChanged: MNAction ? = null

    /** An optional [VideoUploadService] that can be used to upload videos in the background **/
    private var videoUploadService: VideoUploadService ? = null

    /** A local object listing containing information about a draft file or image **/
    @set:JvmName("assignPendingAsset")
    var pendingAsset: FileInfo = FileInfo.empty
    private fun buildPendingAssetData(): AssetData =
        (pendingAsset as? LocalFileInfo) ?. toAssetData() ?. apply { status = "starting" } ?: AssetData()

    /** Sets the local file or image waiting to be uploaded **/
    fun setPendingAsset(fileInfo: FileInfo)
    {
        pendingAsset = fileInfo
    }

    /** A web-hosted image or video from an [AssetData] object used to build a create request **/
    var newAsset: AssetData = AssetData()
    fun newAsset(): AssetData = newAsset

    /** Applies a newly uploaded asset to the draft **/
    fun setAttachedAsset(assetData: AssetData)
    {
        newAsset = assetData
    }

    /** Attaches a picked GIF: its full rendition is used as a web-hosted asset **/
    fun setGifData(gifData: com.syrino.android.data.json.gif.GifData)
    {
        setAttachedAsset(AssetData.createForDownload(gifData.originalUrl))
    }

    /** Resolved data from an embedded link used to build a create request **/
    var embeddedLinkData: EmbeddedLinkData = EmbeddedLinkData()

    /** A non-resolved link that needs to be unfurled with a preview or create request **/
    var pendingLink: String = String.empty()

    /** A handler listening for asset upload progress updates **/
    var uploadProgressListener: MNConsumer<Int> = MNConsumer { }

    /** Maps urls found in the content to whether they are blocked from being resolved **/
    val urlTrackingMap: MutableMap<String, Boolean> = mutableMapOf()

    /** Draft holder object for a newly uploaded video asset **/
    @get:JvmName("newVideoAsset")
    var newVideoAsset: AssetData = AssetData()

    /** Query token used to look up mention suggestions **/
    var suggestionsQuery: QueryToken = QueryToken(String.empty())

    // endregion

    // region Implemented Methods
    override fun toAttachment(): BaseAttachment
        = when
    {
        // Pending assets win over everything else, so the preview shows the local file while it
        // uploads; videos are checked before images because a video FileInfo also fails the image
        // test and would otherwise fall to the file branch.
        hasPendingVideoAsset ->
            VideoAttachment.create(buildPendingAssetData())
        hasPendingImageAsset ->
            ImageAttachment.create(buildPendingAssetData())
        hasPendingFileAsset() ->
            FileAttachment.create(buildPendingAssetData())
        hasAnyVideo ->
        {
            // A video attachment carries its thumbnail; an uploaded image takes priority over the
            // existing one, which is used only while not marked for deletion.
            val imageAsset = when
            {
                hasUploadedImageAsset -> newAsset
                hasExistingImage && !deleteExistingAttachment -> existingImage
                else -> AssetData()
            }

            when
            {
                hasExistingVideo && !deleteExistingAttachment ->
                    VideoAttachment.create(existingVideo, imageAsset)
                else ->
                    VideoAttachment.create(newVideoAsset, imageAsset)
            }
        }
        else ->
            when
            {
                hasNewAttachment -> when
                {
                    hasAnyImage -> ImageAttachment.create(newAsset)
                    hasAnyFile -> FileAttachment.create(newAsset)
                    hasAnyLink -> embeddedLinkData.toAttachment()
                    else -> EmptyAttachment()
                }
                // Reached only with no new attachment, so a deletion mark hides the existing one
                // instead of falling back to it.
                deleteExistingAttachment -> EmptyAttachment()
                else -> when
                {
                    hasExistingImage -> ImageAttachment.create(existingImage)
                    hasExistingFile -> FileAttachment.create(existingFile)
                    hasExistingLink -> existingLink.toAttachment()
                    else -> EmptyAttachment()
                }
            }
    }

    // Videos are not counted, so updateContent can still pick a pending link while a video is
    // attached.
    override val hasAttachment: Boolean
        get() = hasAnyLink || hasAnyImage || hasAnyFile

    private fun removePendingData()
    {
        pendingAsset = FileInfo.empty
    }
    // endregion

    // region Abstract Methods
    /** Returns true if there is an existing file asset attached to the draft **/
    abstract val hasExistingFile: Boolean

    /** Returns true if there is an existing image asset attached to the draft **/
    abstract val hasExistingImage: Boolean

    /** Returns true if there is an existing embedded link attached to the draft **/
    abstract val hasExistingLink: Boolean

    /** Returns true if there is an existing video asset attached to the draft **/
    abstract val hasExistingVideo: Boolean

    /** Returns the string formatting used for image and video assets, extend as necessary **/
    abstract val imageAssetStyle: String

    /** Returns true if the [Embeddable] object supports primary image attachments **/
    abstract val supportsMainImageAsset: Boolean

    /** Returns true if the [BaseDraft] should load or save video attachments **/
    abstract val supportsVideoAttachment: Boolean

    /** Returns the holder object for an existing file asset from the objects web data  **/
    abstract val existingFile: AssetData

    /** Returns the holder object for an existing video asset from the objects web data  **/
    abstract val existingVideo: AssetData

    /** Returns the holder object for an existing image asset from the objects web data  **/
    abstract val existingImage: AssetData

    /** Returns the holder object for an existing link attachment from the objects web data  **/
    abstract val existingLink: EmbeddedLinkData

    /** Returns the holder object for asset data added to an objects web data  **/
    fun getAttachedVideoAsset(): AssetData = newVideoAsset

    /** Applies a newly uploaded video asset to the draft **/
    fun setAttachedVideoAsset(asset: AssetData)
    {
        newVideoAsset = asset
    }

    /** Returns the holder object for link data added to an objects web data  **/
    fun getNewLink(): EmbeddedLinkData = embeddedLinkData

    /** True if a link is being resolved or an asset is being uploaded **/
    fun isPendingOperation(): Boolean =
        resolvingLink || uploadingAsset
    // endregion

    // region State Management
    /** Backing state for [isDirtyFlow], created lazily from [isDirty] **/
    @delegate:Transient
    val _isDirtyFlow: MutableStateFlow<Boolean> by lazy { MutableStateFlow(isDirty) }

    /** A flow that provides a state indicating if data within the draft has changed **/
    fun isDirtyFlow(): Flow<Boolean> = _isDirtyFlow

    /** Implement to check if the sub-classed draft has been modified **/
    abstract fun isDirty(): Boolean
    val isDirty: Boolean @JvmName("isDirtyValue") get() = isDirty()

    /**
     * Implement to check if the sub-classed draft has been modified by attachment operations
     * following a default check of [BaseDraft].
     */
    open fun isAttachmentDirty(): Boolean = hasResolvedLink || hasUploadedAsset || deleteExistingAttachment
    val isAttachmentDirty: Boolean @JvmName("isAttachmentDirtyValue") get() = isAttachmentDirty()

    /** Returns true if the draft has any content text **/
    fun hasContent(): Boolean
        = content.isNotEmpty()

    /** Runs the assigned call back action when an [AssetData] object data is changed **/
    fun notifyAssetChange()
    {
        onAssetChanged?.run()
    }
    // endregion

    // region Attachment Management
    /** Updates the content text and picks the first url that is not blocked as the pending link **/
    open fun updateContent(input: String)
    {
        // Newlines become break tags before trimming, so the stored content is the HTML form, and
        // the content setter pushes a new dirty value.
        content = HtmlUtil.replaceNewlineWithBreak(input).trim()

        // Link detection only runs when no link, image or file is attached; with an attachment the
        // pending link is always cleared so a second preview is never requested.
        if (!hasAttachment)
        {
            val urlsFromMessage = UrlUtil.findUrlsInString(content)

            // Drop tracked urls that are no longer in the content
            if (urlsFromMessage.isNotEmpty())
            {
                // Entries for urls the user deleted are dropped, so retyping a removed url later
                // makes it eligible again. Example: map {a=true, b=false}, content now holds only
                // b, map becomes {b=false}.
                urlTrackingMap.entries.retainAll { it.key in urlsFromMessage }
            }
            else
            {
                urlTrackingMap.clear()
            }

            // Get the url that is untracked or whose value is set to false.
            pendingLink = urlsFromMessage.firstOrNull { !HackUtil.getOrDefault(urlTrackingMap, it, false) } ?: ""
        }
        else
        {
            pendingLink = ""
        }
    }

    /** Returns the cleaned content, or an empty string when it only holds the embedded link's url **/
    open fun finalizeContent(): String
    {
        var result: String = StringUtil.removeJunk(content)
        if (embeddedLinkData.isNotEmpty() && result == embeddedLinkData.url)
        {
            result = ""
        }
        return result
    }

    /**
     * Uploads the pending asset, using a [VideoUploadService] for videos and an [AssetHandler]
     * for images and files.
     */
    fun uploadAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // Returning success instead of an error lets callers chain upload into a create request
        // without checking state first; a second call while an upload runs is treated as already
        // done.
        if (uploadingAsset || !hasPendingAsset)
        {
            MNCallback.safeInvoke(onSuccess)
            return
        }

        val returnHandler = MultiResultConsumer(this, onSuccess, 2).let { c -> MNConsumer<AssetData> { c.accept(it) } }
        // The error consumer is built with 3 where the success consumer uses 2; the difference is
        // kept as shown, and both are created before the upload starts so every branch below
        // reports through the same pair.
        val errorHandler = SwitchedActionConsumer(this, onError, 3).let { c -> MNConsumer<CommandError> { c.accept(it) } }
        // An id above -1 means a video exists; image uploads pass it so the image can be tied to
        // that video as its thumbnail, otherwise null is sent.
        val existingVideoId = if (hasExistingVideo && !deleteExistingAttachment) {
            existingVideo.id
        } else {
            newVideoAsset.id
        }

        // Set before the branch so that content edits during the upload keep the dirty flow false
        // and a repeated call returns early.
        uploadingAsset = true
        when {
            hasPendingVideoAsset -> {
                // The cast holds because hasPendingVideoAsset only passes for a non-empty video
                // FileInfo chosen by the picker as a local file.
                AppUtil.startVideoUpload(pendingAsset as LocalFileInfo, object : ServiceConnection {
                    override fun onServiceConnected(className: ComponentName, service: IBinder) {
                        // Handlers are attached only after binding, so progress or results
                        // reported before the service connects are not delivered here.
                        videoUploadService = (service as MNService.LocalBinder).getService() as VideoUploadService
                        videoUploadService ?. let {
                            it.setOnSuccessHandler(returnHandler)
                            it.setOnProgressUpdateHandler(uploadProgressListener)
                            it.setOnCommandSetHandler(MNConsumer { c -> DispatchConsumer(this@BaseDraft, 3).accept(c) })
                            it.setOnErrorHandler(errorHandler)
                        }
                    }

                    override fun onServiceDisconnected(className: ComponentName?) {
                        // Dropping the reference makes cancelRequest a no-op after disconnection.
                        videoUploadService = null
                    }
                })
            }
            hasPendingImageAsset -> AssetHandler.uploadAsset(handler, pendingAsset, imageAssetStyle, supportsMainImageAsset, if (existingVideoId > -1) existingVideoId else null, returnHandler, errorHandler)
            else -> AssetHandler.uploadFile(handler, pendingAsset, returnHandler, errorHandler)
        }
    }

    fun resetAttachment()
    {
        // Cancel first so an in-flight video upload cannot deliver a result into the cleared
        // fields.
        cancelRequest()
        deleteExistingAttachment = false
        pendingAsset = FileInfo.empty
        pendingLink = String.empty()
        embeddedLinkData = EmbeddedLinkData()
        newAsset = AssetData()
        newVideoAsset = AssetData()
    }

    /** Cancels the pending command on the video upload service, if there is one **/
    fun cancelRequest()
    {
        // Does nothing unless a command was set and the service is still bound.
        pendingCommand ?.let {
            Timber.d("Canceling Request")
            videoUploadService ?.cancelRequest(it)
        }
    }

    /**
     * Unfurls the pending link using the [NetworkPresenter] and stores the results if
     * successful, allowing the link to be added to a create request.
     */
    fun resolveLink(handler: SubscriptionHandler, onComplete: MNAction)
    {
        // Completion still fires when nothing is resolved, so callers can always continue their
        // flow; a duplicate call while resolving does not start a second request.
        if (resolvingLink || !hasPendingLink)
        {
            MNCallback.safeInvoke(onComplete)
        }
        else
        {
            Timber.d("Resolving Pending Link: $pendingLink...")
            resolvingLink = true
            NetworkPresenter.resolveEmbeddedLink(
                    handler,
                    pendingLink,
                    "default",
                    EmbeddedLinkConsumer(this, onComplete),
                    DraftCompletionConsumer(this, onComplete))
        }
    }

    /**
     * Removes any pending or new attachment and marks an existing link, image or file attachment
     * for deletion.
     */
    fun deleteAttachment()
    {
        // Cleared before cancelling so the content setter and uploadAsset stop treating the draft
        // as busy even if the cancel reaches no service.
        uploadingAsset = false
        cancelRequest()
        Timber.d("Deleting Attachment...")
        // Existing videos are not marked here; only link, image and file attachments get the
        // deletion flag.
        if (hasExistingLink || hasExistingImage || hasExistingFile)
        {
            Timber.d("Marking flag to delete existing content attachment.")
            deleteExistingAttachment = true
        }

        removePendingData()
        resetDraftState()
    }

    private fun resetDraftState(): Unit = with(this)
    {
        // Block the pending link from being resolved again once its resolved link is removed
        if (embeddedLinkData.isNotEmpty())
        {
            Timber.d("Contextual Blacklisting Link: ${embeddedLinkData.url}")
            // The key is the pending link when one is set, otherwise the url in the content that
            // resolved to this link (the server adds a scheme to a typed "www." link), so the
            // blocked entry matches what updateContent finds in the content; this must run before
            // pendingLink is cleared below.
            val resolvedUrl = UrlUtil.prefixUrlWithHttp(embeddedLinkData.url)
            val contentUrl = UrlUtil.findUrlsInString(content).firstOrNull { UrlUtil.prefixUrlWithHttp(it) == resolvedUrl }
            urlTrackingMap[pendingLink.ifBlank { contentUrl ?: embeddedLinkData.url }] = true
        }

        pendingLink = String.empty()
        embeddedLinkData = EmbeddedLinkData()
        newAsset = AssetData()
        newVideoAsset = AssetData()

        // Pushed explicitly because clearing these fields does not go through the content setter.
        _isDirtyFlow.value = isDirty
    }

    /** True if the draft has any existing link, file, image or video attachment **/
    val hasExistingAttachment: Boolean
        get() = hasExistingLink || hasExistingFile || hasExistingImage || hasExistingVideo

    /** Checks for an existing or pending attachment and calls the appropriate [DialogUtil] action **/
    fun checkAttachmentAssociatedToDraft(
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction)
    {
        // The first argument identifies the attachment being replaced: 1 video, 2 image, 3 file, 0 link
        when
        {
            // Order matters: videos are checked first, and a link being resolved swallows the tap
            // without a dialog rather than offering replacement.
            hasPendingVideoAsset || hasUploadedVideoAsset ->
                DialogUtil.displayContentReplacementAlertDialog(1, newMediaType, onCancel, onRemoveAndContinue)
            resolvingLink ->
                Timber.d("Ignoring click event due to previous pending operation.")
            hasAnyImage || hasPendingImageAsset ->
                DialogUtil.displayContentReplacementAlertDialog(2, newMediaType, onCancel, onRemoveAndContinue)
            hasAnyFile || hasPendingFileAsset() ->
                DialogUtil.displayContentReplacementAlertDialog(3, newMediaType, onCancel, onRemoveAndContinue)
            hasAnyLink || hasPendingLink ->
                DialogUtil.displayContentReplacementAlertDialog(0, newMediaType, onCancel, onRemoveAndContinue)
            else ->
                onRemoveAndContinue.run()
        }
    }
    // endregion

    // region Embedded Data Getters
    /** Returns true if a file asset has uploaded and not been deleted by the user **/
    val hasAnyFile: Boolean
        get() = hasUploadedFileAsset || (hasExistingFile && !deleteExistingAttachment)

    /** Returns true if an image asset has uploaded and not been deleted by the user **/
    val hasAnyImage: Boolean
        get() = hasUploadedImageAsset || (hasExistingImage && !deleteExistingAttachment)

    /** Returns true if a link has been resolved and not been deleted by the user **/
    val hasAnyLink: Boolean
        get() = hasResolvedLink || (hasExistingLink && !deleteExistingAttachment)

    /** Returns true if a video has been created and not been deleted by the user **/
    val hasAnyVideo: Boolean
        get() = hasUploadedVideoAsset || (hasExistingVideo && !deleteExistingAttachment)

    /** True if a new link, image, file or video has been added to the draft **/
    val hasNewAttachment: Boolean
        get() = hasResolvedLink || hasUploadedImageAsset || hasUploadedFileAsset || hasUploadedVideoAsset

    /** True if the pending asset is a video and the current user is allowed to post native videos **/
    val hasPendingVideoAsset: Boolean
        get() = !pendingAsset.isEmpty() &&
                pendingAsset.isVideo() &&
                Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO) &&

                (User.current().isHost() ||
                        (Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) && User.current().isModerator()) ||
                        Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION))

    /** True if a pending asset is waiting to be uploaded **/
    val hasPendingAsset: Boolean
        get() = !pendingAsset.isEmpty()

    /** True if the pending asset is an image **/
    val hasPendingImageAsset: Boolean
        get() = !pendingAsset.isEmpty() && pendingAsset.isImage()

    /** True if the pending asset is not an image **/
    fun hasPendingFileAsset(): Boolean
        = !pendingAsset.isEmpty() && !pendingAsset.isImage()

    /** True if there is an unresolved link waiting to be unfurled **/
    val hasPendingLink: Boolean
        get() = !pendingLink.isBlank()

    /** True if a link has been attached to the draft following the resolution of a remote url **/
    val hasResolvedLink: Boolean
        get() = !embeddedLinkData.isEmpty

    /** True if a new asset or video asset has been uploaded for the draft **/
    val hasUploadedAsset: Boolean
        get() = newAsset.isNotEmpty || newVideoAsset.isNotEmpty

    /** True if a file object has been manually added to the draft by a user **/
    val hasUploadedFileAsset: Boolean
        get() = newAsset.isNotEmpty && !newAsset.isImage

    /** True if a uploaded or downloaded image has been manually added to the draft by a user **/
    val hasUploadedImageAsset: Boolean
        get() = newAsset.isNotEmpty && newAsset.isImage

    /** True if a uploaded or downloaded video has been manually added to the draft by a user **/
    val hasUploadedVideoAsset: Boolean
        get() = newVideoAsset.isNotEmpty

    /**
     * Applies a captured video thumbnail as the attached image asset when it belongs to the
     * draft's video.
     */
    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData)
    {
        // The thumbnail belongs to this draft if it matches either the new video or the existing
        // one that is not marked for deletion.
        val isAssetUpdated = newVideoAsset.id == payload.externalAssetId

        val isExistingAssetUpdated = !deleteExistingAttachment && existingVideo
                .id == payload.externalAssetId

        if (hasAnyVideo && (isAssetUpdated || isExistingAssetUpdated))
        {
            setAttachedAsset(AssetData.createImageAssetFromRealtime(payload))
        }
    }

    fun updateAssetStatus(newStatus: String)
    {
        when
        {
            // With the existing attachment marked for deletion, the status goes to the new asset,
            // preferring the new video; existing attachments are updated in file, image, video
            // order.
            deleteExistingAttachment || hasUploadedVideoAsset -> when
            {
                hasUploadedVideoAsset -> {
                    newVideoAsset.status = newStatus
                }
                else -> {
                    newAsset.status = newStatus
                }
            }
            hasExistingFile -> {
                existingFile.status = newStatus
            }
            hasExistingImage -> {
                existingImage.status = newStatus
            }
            hasExistingVideo -> {
                existingVideo.status = newStatus
            }
        }
        // Listeners are notified even when no branch matched and nothing changed.
        notifyAssetChange()
    }

    fun updateAssetStatusByRealtimeEvent(payload: VideoTranscodingFinishedData)
    {
        val assetId = when
        {
            // The existing video id wins unless marked for deletion; -1 is used when neither
            // applies, and hasAnyVideo below keeps it from matching an event.
            hasExistingVideo && !deleteExistingAttachment -> existingVideo.id
            hasUploadedVideoAsset -> newVideoAsset.id
            else -> -1L
        }

        if (hasAnyVideo && assetId == payload.assetId)
        {
            updateAssetStatus(payload.assetStatus)
        }
    }
    // endregion
}
