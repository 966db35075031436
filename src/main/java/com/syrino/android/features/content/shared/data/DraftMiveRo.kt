/*
 * Holds the editable state of a "tip" or "poll" post draft and sends it to the network on commit.
 * Alongside the owning space tag it tracks a question tag, whether an attached image is cropped,
 * and that image's aspect ratio, and these feed the dirty checks. Companion factories build a
 * draft from scratch, for a space, for editing an existing card, or from another draft. On commit,
 * a pending asset is uploaded first, then the post is created or updated. Drafts are saved to and
 * recovered from shared preferences under a key that differs for question drafts; a recovered
 * draft that is not dirty is deleted instead.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.network.NetworkPresenter
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.text.isBlank
import app.media.types.isSupportedImage
import timber.log.Timber

class DraftMiveRo : DraftPost<MiveRoCard>()
{
    var hasCroppedImage = false
        set(value) {
            field = value
            // Recomputed on every write because isDirty compares this flag against the original
            // post, so observers of the dirty flow see the change at once.
            _isDirtyFlow.value = isDirty()
        }

    // Stored as given; only the public setter clamps the value.
    private var _imageAspectRatio: Float = -1f

    var imageAspectRatio: Float
        get() = _imageAspectRatio
        set(aspectRatio) {
            // Writes are ignored while there is neither an image nor a pending image asset, so the
            // ratio keeps -1 or its previous value.
            if (!hasAnyImage && !hasPendingImageAsset) return

            // The value is bounded by the configured minimum and maximum cropping ratios before it
            // is stored.
            val clampedAspectRatio = MathUtil.clamp(aspectRatio, AppConfig.minimumImageCroppingAspectRatio, AppConfig.maximumImageCroppingAspectRatio)

            _imageAspectRatio = clampedAspectRatio

            Timber.d("Set aspect ratio for image '$aspectRatio' -> '$clampedAspectRatio'")
        }

    var questionTag = Tag.empty()
        private set

    override var originalPost: MiveRoCard = MiveRoCard.empty()

    override var postType: String = "tip"

    override val supportsMainImageAsset: Boolean = true
    
    override val supportsVideoAttachment: Boolean = true

    override val imageAssetStyle: String get() = "post"

    /**
     * True only for an uncropped image with no video: an image with hasCroppedImage false gives
     * true, and adding a video or cropping the image makes it false.
     */
    val hasBackgroundImage: Boolean
        get() = !hasAnyVideo && hasAnyImage && !hasCroppedImage

    fun hasQuestionTag(): Boolean =
        questionTag.isNotEmpty

    /**
     * Owning space first, then question; empty tags are dropped, so the list holds zero to two
     * entries.
     */
    override val tagsList: List<Tag>
        get() = listOfNotNull(
            if (owningSpaceTag.isNotEmpty) owningSpaceTag else null,
            if (questionTag.isNotEmpty) questionTag else null
        )

    override val existingVideo: AssetData
        get() = originalPost.videoAsAsset

    override val hasExistingVideo: Boolean
        get() = originalPost.hasVideoAttachment

    override val hasExistingLink: Boolean
        get() = originalPost.hasEmbeddedLink

    override val existingLink: EmbeddedLinkData
        get() = originalPost.embeddedLink

    //region Files
    override val existingFile: AssetData
        get() = originalPost.files.firstOrElse(AssetData())

    override val existingImage: AssetData
        get() = originalPost.mainImageAsAsset

    override val hasExistingFile: Boolean
        get() = originalPost.files.isNotEmpty()

    override val hasExistingImage: Boolean
        get() = originalPost.hasMainImage

    /**
     * && binds tighter than ||, so the link counts only when it is resolved and its url differs
     * from the original post's link.
     */
    override fun isAttachmentDirty(): Boolean =
        hasResolvedLink && originalPost.embeddedLink.url != embeddedLinkData.url ||
        hasUploadedAsset ||
        deleteExistingAttachment

    override fun addTag(tag: Tag) {
        super.addTag(tag)

        // The parent handles every tag first; only a non-empty Question tag replaces questionTag,
        // so a second question tag overwrites the first.
        if (!tag.isNotEmpty || !tag.isType("Question")) return

        questionTag = tag
    }

    override fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>, fileInfo: LocalFileInfo) {
        // The pending asset must be set before uploadAsset runs so the upload has a file to send.
        setPendingAsset(fileInfo)
        uploadAsset(handler, onSuccess, onError)

        // A cropped image keeps its own aspect ratio instead of being shown as a background image
        if (fileInfo.isSupportedImage()) {
            hasCroppedImage = true
            // A missing ratio is passed as 0 and then bounded by the setter's clamp.
            imageAspectRatio = fileInfo.getImageAspectRatio() ?: 0.0f
        }
    }

    override fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        // Sent on every commit, for both new posts and edits, under the same "create_tip" action.
        Analytics.sendGAEvent(
            "user_content_interaction",
            "create_tip",
            null
        )

        val onCommitSuccess = MNConsumer<PostData> { postData -> onSuccess.accept(postData) }

        val commitAction = Runnable {
            // isEditing decides between updating the existing post and creating a new one.
            if (isEditing) NetworkPresenter.updatePost(handler, this, onCommitSuccess, onError)
            else NetworkPresenter.post(handler, this, onCommitSuccess, onError)
        }

        Timber.d("Executing Draft Pre-Commit Operations...")

        // With a pending asset, the post is sent only after the upload succeeds; an upload failure
        // goes to onError and nothing is posted.
        if (hasPendingAsset) {
            uploadAsset(
                handler,
                MNAction { commitAction.run() },
                MNConsumer<CommandError> { error -> onError.accept(error) }
            )
        } else {
            Timber.d("No pre-commit operations needed.")
            commitAction.run()
        }
    }

    fun reset() {
        isEditing = false

        content = String.empty()
        mentions = MentionsEditable(String.empty())

        postType = "tip"
        removeOwningSpaceTag()
        removeQuestionTag()
        removeQuestionTag()

        notifyAllMembers = false

        originalPost = MiveRoCard.empty()

        resetAttachment()

        // Written to the backing field so the setter's image check and clamping cannot keep it
        // from returning to -1.
        _imageAspectRatio = -1f
    }

    override fun restoreOriginalTags() {
        super.restoreOriginalTags()

        // A question tag on the original restores the "poll" type; without one the draft reverts
        // to "tip" with no question tag.
        if (originalPost.questionTag.isNotEmpty) {
            addTag(originalPost.questionTag)
            postType = "poll"
        } else {
            removeQuestionTag()
            postType = "tip"
        }
    }

    override fun isDirty(): Boolean {
        // The cropped flag counts only when an original post exists, so cropping alone never makes
        // a new draft dirty.
        return super.isDirty() || originalPost.isNotEmpty() && originalPost.hasCroppedImage != hasCroppedImage
    }

    fun removeQuestionTag() {
        questionTag = Tag.empty()
    }

    fun saveToSharedPrefs() {
        // Clean drafts are not written, so an existing saved draft is left as it was.
        if (!isDirty()) return

        // Serialization and the write run on AsyncExecutor, and the key depends on hasQuestionTag,
        // so question and non-question drafts are stored separately.
        AsyncExecutor.execute(MBApplication.getMainActivity()) {
            SharedPrefUtil.putString(
                SharedPrefsConfig.getDraftPostKey(hasQuestionTag()),
                JsonConverter.serializeDraftMiveRo(this@DraftMiveRo)
            )
        }
    }

    /**
     * Set up the draft post for a question.
     */
    fun setupQuestion() {
        postType = "poll"
        addTag(Tag.createQuestion())
    }

    companion object {
        @JvmStatic
        fun create() : DraftMiveRo {
            Timber.d("Creating a new Draft Post")

            return DraftMiveRo()
        }

        /**
         * @param space The space being posted to.
         * @return The new draft.
         */
        @JvmStatic
        fun createForSpace(space: OwnableSpace) : DraftMiveRo {
            return createForSpace(Tag.from(space))
        }


        /**
         * @param space The owning space tag
         */
        @JvmStatic
        fun createForSpace(space: Tag) : DraftMiveRo {
            Timber.d("Creating a new Draft Post for the Space: '${space.name}'")

            val draft = DraftMiveRo()

            // Space tags of type "SolmeBex" are marked as placeholder and read-only before being
            // attached.
            if (space.isType("SolmeBex"))
            {
                space.markAsSpacePlaceholder()
                space.markAsReadOnly()
            }

            draft.addTag(space)

            return draft
        }

        /**
         * @param originalPost The post being edited
         * @return The new draft.
         */
        @JvmStatic
        fun edit(originalPost: MiveRoCard) : DraftMiveRo {
            val draft = DraftMiveRo()

            // Set while originalPost is still empty, so the setter's isDirty call cannot report a
            // difference here.
            draft.hasCroppedImage = originalPost.hasCroppedImage
            // Assigned to the backing field because the public setter would ignore it before any
            // image state is known.
            draft._imageAspectRatio = originalPost.post.mainImageAspectRatio
            draft.originalPost = originalPost

            draft.updateContent(originalPost.postText)

            // Scans the HTML-stripped text; existingUrl is the first found url that appears inside
            // the original link's url.
            val urls = UrlUtil.findUrlsInString(HtmlUtil.stripHtml(draft.content))
            val existingUrl = urls.find { it in draft.existingLink.url }

            draft.pendingLink = existingUrl ?: String.empty()

            // Each url found maps to true unless it is the pending link, so the link already
            // embedded maps to false.
            urls.forEach { draft.urlTrackingMap[it] = draft.pendingLink != it }

            draft.updateTags(originalPost.tags)

            // Set last so a later commit calls updatePost instead of post.
            draft.isEditing = true

            return draft
        }

        @JvmStatic
        @JvmOverloads
        fun deleteDraftMiveRo(isQuestion: Boolean = false) {
            // The removal runs asynchronously on AsyncExecutor, so it may not have finished when
            // this call returns.
            AsyncExecutor.execute(MBApplication.getMainActivity()) {
                SharedPrefUtil.removeValue(SharedPrefsConfig.getDraftPostKey(isQuestion))
            }
        }

        @JvmStatic
        fun deleteAllDraftQuickPosts() {
            // Clears both storage keys, the question one and the plain one.
            deleteDraftMiveRo(true)
            deleteDraftMiveRo(false)
        }

        fun recoverFromSharedPrefs(isQuestion: Boolean = false): DraftMiveRo? {
            var draftPost: DraftMiveRo? = null
            // Returns null when nothing is stored or the stored text is blank.
            val serializedPost = SharedPrefUtil.getString(SharedPrefsConfig.getDraftPostKey(isQuestion))

            if (!serializedPost.isBlank()) {
                val deserializedPost = JsonConverter.deserializeDraftMiveRo(serializedPost)
                // A stored draft that fails to deserialize or is no longer dirty is deleted from
                // storage rather than returned.
                if (deserializedPost != null && deserializedPost.isDirty()) {
                    draftPost = deserializedPost
                    draftPost.updateContent(draftPost.content)
                } else {
                    deleteDraftMiveRo(isQuestion)
                }
            }
            return draftPost
        }

        /**
         * @param draftPost The draft whose content and owning space are carried over.
         * @param postType The new post type.
         * @return The new draft.
         */
        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, postType: String) : DraftMiveRo {
            Timber.d("Creating a new Draft Post")

            val draft = DraftMiveRo()
            
            // Content longer than the maximum question length is dropped, not truncated, leaving
            // the new draft's content empty.
            if (draftPost.content.length <= AppConfig.maximumQuestionPostLength)
                draft.content = draftPost.content

            // The owning space tag is carried over as-is, even when the source draft has none.
            draft.owningSpaceTag = draftPost.owningSpaceTag

            // Only "poll" sets up a question; any other type leaves the question tag empty.
            if (postType == "poll")
            {
                draft.setupQuestion()
            }
            else
            {
                draft.removeQuestionTag()
            }

            return draft
        }
    }
}
