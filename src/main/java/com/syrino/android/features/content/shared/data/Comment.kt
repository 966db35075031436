/*
 * Wraps one CommentData record together with the PostCard it belongs to, and exposes derived
 * read-only views such as reply depth, attachment flags and relative time. The constructor is
 * private: create() builds a Comment and then copies the counters, wraps the latest replies and
 * precomputes the full-size image URL, while empty() skips that step. Most getters read
 * commentData live. cheerCount, replyCount, latestReplies and fullSizeImageUrl are snapshots that
 * later calls to toggleCheer and rebuildFromDraft change locally. rebuildFromDraft writes an
 * edited draft back into the same CommentData instance and returns it.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.extensions.iff
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.ViewImageDialog

import timber.log.Timber

class Comment private constructor(
    val card: PostCard,
    private val commentData: CommentData
) : Embeddable
{
    companion object
    {
        @JvmStatic
        fun create(card: PostCard, data: CommentData): Comment = Comment(card, data).apply {
            initializeDynamicProperties()
        }

        // Because initialization is skipped, an empty comment has zero counts, no replies and a
        // blank fullSizeImageUrl. DraftComment uses it as its "no comment" marker.
        fun empty(): Comment = Comment(PostCard.empty(), CommentData())
    }

    var cheerCount: Int = 0
        private set
    // Unlike the other snapshot counters, this one can be set from outside.
    var replyCount: Int = 0
    var latestReplies: List<Comment> = emptyList()
        private set
    var fullSizeImageUrl: String = ""
        private set

    val createdAt: String get() = commentData.createdAt
    val createdAtRelative: String get() = TimeWizard.formatRelative(createdAt)
    val creator: MemberData get() = commentData.user
    val creatorId: Long get() = commentData.user.id
    val creatorSegmentText: MNString get() = creator.getAttributionTitleWithFallback(card.owningSpaceId)
    // Only two levels exist: 0 for a top-level comment, and 1 for any reply, however deep.
    val depth: Int get() = iff(isParent, 0, 1)
    val embeddedLink: EmbeddedLinkData get() = commentData.embeddedLink
    val files: List<AssetData> get() = commentData.files
    val hasEmbeddedLink: Boolean get() = !commentData.embeddedLink.isEmpty()
    val hasFiles: Boolean get() = commentData.files.isNotEmpty()
    val hasImage: Boolean get() = !commentData.imageUrl.isBlank()
    // For example, replyCount 5 with 2 wrapped latest replies gives true, so more replies exist
    // than are held locally.
    val hasMoreReplies: Boolean get() = replyCount > latestRepliesCount
    val hasText: Boolean get() = !commentData.text.isBlank()
    val hasUserCheered: Boolean get() = User.current().hasCheeredComment(commentData.id)
    val hasUserReplied: Boolean get() = User.current().hasRepliedToComment(commentData.id)
    val id: Long get() = commentData.id
    // A new AssetData is built on every read. Changing it does not affect commentData.
    val imageAsAsset: AssetData
        get() = AssetData().apply {
            this.id = commentData.imageId
            this.assetUrl = commentData.imageUrl
            this.isImage = true
        }
    val imageUrl: String get() = commentData.imageUrl
    val latestRepliesCount: Int get() = latestReplies.size
    val parentId: Long get() = commentData.replyToId
    val shareLink: String get() = commentData.link
    val text: String get() = commentData.text
    val isEmpty: Boolean get() = commentData.isEmpty()
    val isOriginalPoster: Boolean get() = commentData.user.id == card.creator.id
    // Any replyToId of -1 or below means no parent. A replyToId of 0 counts as a reply.
    val isParent: Boolean get() = commentData.replyToId <= -1L
    val isUserComment: Boolean get() = User.current().isSelf(commentData.user)
    val isUserPost: Boolean get() = card.isCurrentUserPost

    override val hasAttachment: Boolean get() = hasEmbeddedLink || hasFiles || hasImage

    // Overwrites the local counters with the values in commentData. Any local cheer toggles made
    // since are discarded.
    fun initializeDynamicProperties()
    {
        cheerCount = commentData.cheerCount
        replyCount = commentData.replyCount
        latestReplies = commentData.latestReplies.map { create(card, it) }
        // fullSizeImageUrl is only assigned when an image exists. Otherwise it keeps its previous
        // value, which is "" right after construction.
        if (hasImage)
        {
            fullSizeImageUrl = ImgUtil.generateImagePath(commentData.imageUrl, ImgUtil.IMAGE_SIZE_MAX, ImgUtil.IMAGE_SIZE_MAX, ImageFitType.FIT_CLIP)
        }
    }

    fun showMoreMenu() = app.actions3.DeferredAction(this, 12).run()

    // Only one attachment is opened, chosen in the order link, then image, then file. Only the
    // first file is downloaded. With no attachment nothing happens.
    fun openAttachedMedia()
    {
        when
        {
            hasEmbeddedLink ->
            {
                Timber.d("Launching Embedded Link...")
                AppUtil.launchBrowser(embeddedLink.url)
            }
            hasImage ->
            {
                Timber.d("Opening Larger Image...")
                FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(fullSizeImageUrl))
            }
            hasFiles ->
            {
                Timber.d("Starting File Download...")
                AssetHandler.downloadFileInBackground(files.first())
            }
        }
    }

    // Mutates the wrapped CommentData in place and returns that same instance. A mismatched draft
    // ID is only logged, and the draft is applied anyway. Counters and replies are left untouched.
    fun rebuildFromDraft(draft: DraftComment): CommentData
    {
        if (id != draft.originalId)
        {
            Timber.w("Draft Original Comment ID Mismatch! [$id != ${draft.originalId}]")
        }

        commentData.text = draft.finalizeContent()

        // A newly uploaded image wins over the original's image. If the draft reports an image but
        // neither branch matches, the current image fields stay as they are. The full-size URL is
        // then regenerated from whichever URL remains.
        if (draft.hasAnyImage)
        {
            if (draft.hasUploadedImageAsset)
            {
                commentData.imageId = draft.newAsset().id
                commentData.imageUrl = draft.newAsset().assetUrl
            }
            else if (draft.hasExistingImage)
            {
                val wrapper = draft.original.imageAsAsset
                commentData.imageId = wrapper.id
                commentData.imageUrl = wrapper.assetUrl
            }
            if (hasImage)
            {
                fullSizeImageUrl = ImgUtil.generateImagePath(commentData.imageUrl, ImgUtil.IMAGE_SIZE_MAX, ImgUtil.IMAGE_SIZE_MAX, ImageFitType.FIT_CLIP)
            }
        }
        else
        {
            // Setting -1 and "" makes hasImage false, so the image is removed from the comment.
            commentData.imageId = -1L
            commentData.imageUrl = ""
        }

        // At most one file is kept: either the new upload or the original's first file.
        if (draft.hasAnyFile)
        {
            if (draft.hasUploadedFileAsset)
            {
                commentData.files = mutableListOf(draft.newAsset())
            }
            else
            {
                commentData.files = mutableListOf(draft.original.files.first())
            }
        }
        else
        {
            commentData.files.clear()
        }

        // Link precedence is a freshly resolved link, then the original's link, and otherwise an
        // empty link. An empty link makes hasEmbeddedLink false.
        if (draft.hasAnyLink)
        {
            commentData.embeddedLink = when
            {
                draft.hasResolvedLink -> draft.embeddedLinkData
                draft.original.hasEmbeddedLink -> draft.original.embeddedLink
                else -> EmbeddedLinkData()
            }
        }
        else
        {
            commentData.embeddedLink = EmbeddedLinkData()
        }

        return commentData
    }

    // The precedence here is image, then files, then link. This differs from openAttachedMedia,
    // which checks the link first.
    override fun toAttachment(): BaseAttachment
        = when
        {
            hasImage -> ImageAttachment.create(this)
            hasFiles -> FileAttachment.create(this)
            hasEmbeddedLink -> embeddedLink.toAttachment()
            else -> EmptyAttachment()
        }

    override fun toString(): String =
        "Comment { id: $id, parentId: $parentId, author: { ${creator.fullName}, ${creator.id} }, text: '$text' }"

    fun toggleCheer(
        handler: SubscriptionHandler,
        onComplete: MNAction
    )
    {
        // The count and the user's cheer state change locally before the request, and onComplete
        // runs on both success and failure; a failed request restores the previous values.
        if (hasUserCheered)
        {
            Timber.d("Un-Cheering Comment [$id]...")
            // For example, 3 cheers drops to 2 at once. If the request fails, the count goes back
            // to 3. A successful response does not re-read the server's count.
            cheerCount--
            User.current().toggleCommentCheer(id, false)
            NetworkPresenter.unCheerComment(handler, card.postId, id,
                { MNCallback.safeInvoke(onComplete) },
                {
                    cheerCount++
                    User.current().toggleCommentCheer(id, true)
                    MNCallback.safeInvoke(onComplete)
                }
            )
        }
        else
        {
            Timber.d("Cheering Comment [$id]...")
            cheerCount++
            User.current().toggleCommentCheer(id, true)
            NetworkPresenter.cheerComment(handler, card.postId, id,
                { MNCallback.safeInvoke(onComplete) },
                {
                    cheerCount--
                    User.current().toggleCommentCheer(id, false)
                    MNCallback.safeInvoke(onComplete)
                }
            )
        }
    }
}
