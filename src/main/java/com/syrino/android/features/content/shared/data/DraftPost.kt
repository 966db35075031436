/*
 * Base for post drafts. It tracks the owning space, mentions, notification options and dirty state
 * on top of BaseDraft. Subclasses supply the post type, the tag list, asset handling and commit.
 * The owning space is set through addTag and compared with the original post's space when an edit
 * moves a post. refreshDirtyState pushes isDirty() into the shared dirty flow and should be called
 * after changes that affect it.
 */
package com.syrino.android.features.content.shared.data

import androidx.annotation.CallSuper
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper

abstract class DraftPost<T : PostCard> : BaseDraft() {
    var notifyAllMembers = false
    var hasAddedQuestionMark = false
    var mentions = MentionsEditable(String.empty())

    abstract var originalPost: T
    var owningSpaceTag = Tag.empty()

    val hasOwningSpaceTag: Boolean get() = owningSpaceTag.isNotEmpty
    val owningSpaceTagWithFallback: Tag get() = if (hasOwningSpaceTag) owningSpaceTag else Tag.create()

    fun removeOwningSpaceTag() {
        owningSpaceTag = Tag.empty()
    }

    /**
     * Empty tags are ignored. Only ownable space types replace the owning space, so after
     * updateTags the last ownable tag in the list wins.
     */
    @CallSuper
    open fun addTag(tag: Tag) {
        if (tag.isEmpty) return

        // Only tags of ownable space types become the owning space tag
        if (tag.isNotEmpty && tag.isOwnableSpaceType) {
            owningSpaceTag = tag
        }
    }

    fun updateTags(tags: List<Tag>) {
        tags.forEach(::addTag)
    }

    fun validateMention(
            handler: SubscriptionHandler,
            mentionsText: MentionsEditable,
            onSuccess: MNConsumer<Any?>,
            onError: MNConsumer<CommandError>
    ) {
        // With an owning space, the mentioned member ids are validated against that space on the
        // server. Without one, it succeeds at once with an empty message.
        when {
            owningSpaceTag.isNotEmpty -> {
                val spaceId = owningSpaceTag.id
                val mentionedMemberIds = MentionUtil.getMentionMemberIdsFromMentionsText(mentionsText)
                NetworkPresenter.validateMemberIdsForMention(handler, spaceId, mentionedMemberIds,
                        { message -> onSuccess.accept(message) }, { error -> onError.accept(error) })
            }
            else -> {
                onSuccess.accept(String.empty())
            }
        }
    }

    fun addUploadProgressListener(progressListener: MNConsumer<Int>) {
        uploadProgressListener = progressListener
    }

    fun handlePostMoved(onSuccess: MNAction, onError: MNAction) {
        // An empty space tag counts as the current network's id. Moving between no space and the
        // network itself is therefore not treated as a move.
        val origSpaceId = if (originalPost.owningSpaceTag.isEmpty) Network.current().id else originalPost.owningSpaceTag.id
        val newSpaceId = if (owningSpaceTag.isEmpty) Network.current().id else owningSpaceTag.id
        // The confirmation dialog appears only for edits that change space. Confirming calls
        // onSuccess, and declining calls onError.
        if (isEditing && origSpaceId != newSpaceId) {
            DialogHelper.showPostMoveSpaceConfirmDialog(originalPost.owningSpaceTag.toSpaceType(), owningSpaceTag.toSpaceType(), owningSpaceTag.name,
                    { confirmed -> if (confirmed) onSuccess.run() else onError.run() })
        } else {
            onSuccess.run()
        }
    }

    /**
     * A new draft is dirty once it has non-blank content or a changed attachment. An edit is dirty
     * once its content differs from the original text or its attachment has changed.
     */
    override fun isDirty() : Boolean =
        if (isEditing) {
            !(content == originalPost.postText && !isAttachmentDirty())
        } else {
            !(content.isBlank() && !isAttachmentDirty())
        }

    fun refreshDirtyState() {
        _isDirtyFlow.value = isDirty()
    }

    abstract fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>)
    abstract fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>,
                             localFileInfo: LocalFileInfo)
    abstract val tagsList: List<Tag>
    abstract var postType: String
    @CallSuper
    open fun restoreOriginalTags() {

        // Re-adding goes through addTag, so the original space is restored only if its type is
        // ownable.
        if (originalPost.owningSpaceTag.isNotEmpty) {
            addTag(originalPost.owningSpaceTag)
        } else {
            removeOwningSpaceTag()
        }
    }
}
