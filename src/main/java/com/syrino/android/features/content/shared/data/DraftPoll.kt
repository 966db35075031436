/*
 * Holds the editable state of a poll post, both a new one and an edit of an existing PollCard, and
 * sends it through NetworkPresenter when committed. The companion factories are the intended entry
 * points: they set pollType first and only then recompute areAnswersPublic and the choices,
 * because both depend on the type. Choices exist only for the "list" type; the other types keep an
 * empty list. Assets are refused, and every attachment getter reports nothing attached. Dirty
 * tracking adds a rule that blank choices keep a new poll clean.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

class DraftPoll : DraftPost<PollCard>() {
    override var originalPost: PollCard = PollCard.empty()
    var pollType = ""
    var tag: Tag = Tag.createPoll()
    /**
     * This is evaluated during construction, while pollType is still "", so it always starts as
     * false. The factories reassign it once pollType is known.
     */
    var areAnswersPublic = shouldShowPublicResponses
    override var postType = "poll"
    /**
     * Starts with two blank choices. Each id is the string form of that ChoiceData's own hashCode.
     */
    var choicesList: MutableList<ChoiceData> = MutableList(2) { ChoiceData().also { it.id = it.hashCode().toString() } }

    val shouldShowPublicResponses: Boolean
        get() = pollType == "list"
                && Network.current().isFeatureFlagEnabled(FeatureFlag.PUBLIC_ANSWERS_MULTIPLE_CHOICE)

    /**
     * Used for non-"list" poll types, which carry no choices at all.
     */
    fun clearChoices() {
        choicesList.clear()
    }

    /**
     * Resets the choices to two empty defaults.
     */
    fun setupChoices() {
        choicesList = MutableList(2) { ChoiceData().also { it.id = it.hashCode().toString() } }
    }

    /**
     * Wraps onSuccess so the dirty flow is refreshed before the caller's callback runs. isEditing
     * decides between updating the existing post and creating a new one.
     */
    override fun commit(handler: SubscriptionHandler, onSuccess: MNConsumer<PostData>, onError: MNConsumer<CommandError>) {
        val success = MNConsumer<PostData> { postData ->
            refreshDirtyState()
            onSuccess.accept(postData)
        }
        if (isEditing) {
            NetworkPresenter.updatePost(handler, this, success, onError)
        } else {
            NetworkPresenter.post(handler, this, success, onError)
        }
    }

    /**
     * When editing, the content is compared with the original title, not its text. For a new poll,
     * content "Lunch?" with choices ["Pizza", ""] is not dirty because one choice is blank. With
     * ["Pizza", "Tacos"] it is dirty.
     */
    override fun isDirty() : Boolean =
        if (isEditing) {
            !(content == originalPost.postTitle && !isAttachmentDirty())
        } else {
            // Not dirty while any of the choices is blank
            !(content.isBlank() && !isAttachmentDirty())
                    && !(choicesList.isNotNull() && choicesList.isNotEmpty() && choicesList.any { it.text.isBlank() })
        }

    /**
     * Always fails. It logs the attempt and reports a generic error without uploading anything.
     */
    override fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>,
                             fileInfo: LocalFileInfo) {
        Timber.d("Assets are not supported in DraftPolls!")
        onError.accept(CommandError.genericError())
    }

    override val imageAssetStyle get() = "post"
    override val existingImage get() = AssetData()
    override val hasExistingImage get() = false
    override val existingVideo get() = AssetData()
    override val hasExistingVideo get() = false
    override val existingFile get() = AssetData()
    override val hasExistingFile get() = false
    override val existingLink get() = EmbeddedLinkData()
    override val hasExistingLink get() = false
    override val supportsMainImageAsset get() = false
    override val supportsVideoAttachment get() = false

    /**
     * Holds one or two entries: the owning space tag only when it is set, followed by the poll
     * tag.
     */
    override val tagsList: List<Tag> get() {
        return listOfNotNull(if (owningSpaceTag.isNotEmpty) owningSpaceTag else null, tag)
    }

    /**
     * The base restore only touches the owning space tag, so postType is forced back to "poll"
     * afterwards.
     */
    override fun restoreOriginalTags() {
        super.restoreOriginalTags()
        postType = "poll"
    }

    companion object {
        /**
         * Creates a poll from an existing draft post, carrying over its content (if short enough)
         * and its owning space.
         */
        @JvmStatic
        fun create(draftPost: DraftPost<out PostCard>, type: String): DraftPoll {
            return DraftPoll().apply {
                // Content longer than the question limit is not carried over and is left as it
                // was.
                if (draftPost.content.length <= AppConfig.maximumQuestionPostLength) {
                    content = draftPost.content
                }
                owningSpaceTag = draftPost.owningSpaceTag
                postType = "poll"
                pollType = type
                areAnswersPublic = shouldShowPublicResponses
                // "list" polls get two fresh blank choices, and any other type gets an empty
                // choice list.
                if (type == "list") {
                    setupChoices()
                } else {
                    clearChoices()
                }
            }
        }

        @JvmStatic
        fun createForSpace(space: Tag, type: String): DraftPoll {
            return DraftPoll().apply {
                owningSpaceTag = space
                postType = "poll"
                pollType = type
                areAnswersPublic = shouldShowPublicResponses
                if (type == "list") {
                    setupChoices()
                } else {
                    clearChoices()
                }
            }
        }

        @JvmStatic
        fun createForSpace(space: SolmeBex, type: String): DraftPoll {
            return createForSpace(Tag.from(space), type)
        }

        @JvmStatic
        fun edit(originalPost: PollCard): DraftPoll {
            return DraftPoll().apply {
                this.originalPost = originalPost
                pollType = originalPost.pollType
                choicesList = originalPost.choices.rawDataList.toMutableList()
                updateContent(originalPost.postTitle)
                updateTags(originalPost.tags)
                isEditing = true
            }
        }
    }
}
