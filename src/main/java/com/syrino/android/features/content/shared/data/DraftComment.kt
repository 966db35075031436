/*
 * Keeps a single app-wide comment draft in DraftRepository under one generated key. The create,
 * edit, createReply and clear methods each replace it with a freshly configured DraftComment.
 * commit first uploads any pending asset and then hands the draft to DraftCommitAction.
 * onCommitComplete resets the post and comment references before passing the saved CommentData to
 * the caller.
 */
package com.syrino.android.features.content.shared.data

import app.dispatch5.TaskAction

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.isNull
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import app.drafts.callbacks.AssetUploadFailureConsumer
import app.drafts.callbacks.DraftCommitAction

import timber.log.Timber

class DraftComment : BaseDraft()
{
    companion object
    {
        // Generated once, when the companion object initializes. Every companion method then reads
        // and writes the same slot.
        val draftRepositoryKey: String = DraftRepository.generateKey()

        @JvmStatic
        fun current(): DraftComment
        {
            if (DraftRepository.get(draftRepositoryKey).isNull())
            {
                DraftRepository.set(draftRepositoryKey, DraftComment())
            }

            val draft = DraftRepository.get(draftRepositoryKey)
            return draft as? DraftComment ?: DraftComment()
        }

        @JvmStatic
        fun create(postId: Long)
        {
            Timber.d("Creating a new Draft Comment")
            setCurrent(DraftComment().apply {
                this.postId = postId
            })
        }

        @JvmStatic
        fun edit(postId: Long, comment: Comment)
        {
            Timber.d("Creating a new Draft Comment for Edit (Comment ID: ${comment.id})")
            setCurrent(DraftComment().apply {
                this.postId = postId
                this.original = comment
                this.content = comment.text
                this.isEditing = true
            })
        }

        @JvmStatic
        fun clear()
        {
            Timber.d("Clearing Draft Comment")
            setCurrent(DraftComment())
        }

        fun createReply(postId: Long, targetComment: Comment)
        {
            Timber.d("Creating a new Draft Reply Comment. Replying To: ${targetComment.id}")
            setCurrent(DraftComment().apply {
                this.postId = postId
                this.replyingToComment = targetComment
                // Only replies to a reply get the author mention. Replying to a top-level comment
                // starts with empty content.
                if (!targetComment.isParent)
                {
                    // Replies to a reply start with a mention of that reply's author
                    val mentionTemplate = MentionUtil.createMentionAnchor(
                        Network.current().id,
                        targetComment.creatorId,
                        MemberUtil.getFullName(targetComment.creator)
                    )
                    content = "$mentionTemplate "
                }
            })
        }

        private fun setCurrent(current: DraftComment)
        {
            DraftRepository.set(draftRepositoryKey, current)
        }
    }

    /**
     * -1 means the draft is not tied to any post.
     */
    var postId: Long = -1
    var original = Comment.empty()
        private set
    var replyingToComment = Comment.empty()
        private set

    override val supportsVideoAttachment: Boolean get() = false
    override val supportsMainImageAsset: Boolean get() = false
    override val imageAssetStyle: String get() = "comment"

    override val hasExistingImage: Boolean get() = original.hasImage
    override val hasExistingVideo: Boolean get() = false
    override val hasExistingFile: Boolean get() = original.hasFiles
    override val hasExistingLink: Boolean get() = original.hasEmbeddedLink

    override val existingImage: AssetData get() = original.imageAsAsset
    override val existingVideo: AssetData get() = AssetData()
    /**
     * Only valid when hasExistingFile is true. first() throws on an empty list.
     */
    override val existingFile: AssetData get() = original.files.first()
    override val existingLink: EmbeddedLinkData get() = original.embeddedLink

    val originalId: Long get() = this.original.id
    val replyingToName: String get() = if (isReply) MemberUtil.getFirstName(replyingToComment.creator) else ""
    val isReply: Boolean get() = !replyingToComment.isEmpty

    override fun isDirty(): Boolean
    {
        return when
        {
            // When editing, the text is compared with the original, so clearing existing text
            // counts as a change.
            isEditing -> content != original.text || isAttachmentDirty()
            else -> !content.isBlank() || isAttachmentDirty()
        }
    }

    /**
     * Only the post and comment references are reset here. content and isEditing are left as they
     * are.
     */
    fun onCommitComplete(data: CommentData, consumer: MNConsumer<CommentData>)
    {
        Timber.d("Executing Draft Post-Commit Operations")
        postId = -1L
        original = Comment.empty()
        replyingToComment = Comment.empty()
        Timber.d("Post-Commit Operations Complete...")
        MNCallback.safeInvoke(consumer, data)
    }

    fun commit(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<CommentData>,
        onError: MNConsumer<CommandError>
    )
    {
        // Edits are not reported. Only new comments send the analytics event.
        if (!isEditing)
        {
            Analytics.sendGAEvent("user_content_interaction", "create_comment", postId.toString())
        }

        Timber.d("Starting Draft Comment Commit...")
        // Narrows the generic success result to CommentData before calling onSuccess.
        val commitAction = DraftCommitAction(this, handler, onError, MNConsumer { onSuccess.accept(it as CommentData) })

        Timber.d("Executing Draft Pre-Commit Operations...")

        if (hasPendingAsset)
        {
            Timber.d("Uploading Pending Asset...")
            // Read before the upload starts, so the failure consumer gets the value as it stood at
            // commit time.
            val hasPendingImage = hasPendingImageAsset
            uploadAsset(handler, TaskAction(this, 4),
                AssetUploadFailureConsumer(this, hasPendingImage, commitAction, onError)
            )
        }
        else
        {
            Timber.d("No pre-commit operations needed.")
            // With nothing to upload, the commit action runs at once.
            MNCallback.safeInvoke(commitAction)
        }
    }
}
