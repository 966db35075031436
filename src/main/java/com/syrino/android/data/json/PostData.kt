/*
 * Holds a post as Gson reads it from JSON, covering counts, media references, poll choices,
 * comments, creator and attribution, with -1 ids and empty strings as defaults. It also turns its
 * media fields into a single attachment. hasAttachment and toAttachment test the same four
 * conditions in the same order: video, main image, files, then embedded link. An id below zero
 * marks the post empty, which also blanks its feedId. clone returns a shallow field-by-field copy
 * made by Object.clone.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment

open class PostData : JsonData(), Cloneable, Embeddable {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("position") @JvmField var position: Long = -1L
    @SerializedName("attributed_user_count") @JvmField var attributedUserCount: Int = 0
    @SerializedName("cheer_count") @JvmField var cheerCount: Int = 0
    @SerializedName("comment_count") @JvmField var commentCount: Int = 0
    @SerializedName("root_comment_count") @JvmField var rootCommentCount: Int = 0
    @SerializedName("has_visible_children") @JvmField var hasVisibleChildren: Boolean = false
    @SerializedName("is_trending") var isTrending: Boolean = false
    @SerializedName("type") @JvmField var type: String = ""
    @SerializedName("prompt_type") @JvmField var promptType: String = ""
    @SerializedName("answer_type") var answerType: String = ""
    @SerializedName("status") var status: String = ""
    @SerializedName("tags") @JvmField var tags: List<TagData> = ArrayList()

    // Media Vars
    @SerializedName("main_image_id") var mainImageId: Long = -1
    @SerializedName("is_video") @JvmField var isVideo: Boolean = false
    @SerializedName("main_image_url") @JvmField var mainImageUrl: String = ""
    /**
     * Defaults to -1.0F when nothing is read in, a value that no width-to-height ratio can take.
     */
    @SerializedName("main_image_aspect_ratio") @JvmField var mainImageAspectRatio: Float = -1.0F
    @SerializedName("main_video_external_asset_id") @JvmField var mainVideoExternalAssetId: Long = -1L
    @SerializedName("header_image_url") @JvmField var headerImageUrl: String = ""
    @SerializedName("header_video") @JvmField var headerVideo: HeaderVideoData = HeaderVideoData()
    @SerializedName("predicted_completion_time") @JvmField var predictedCompletionTime: String = ""
    @SerializedName("link") @JvmField var link: String = ""
    @SerializedName("embedded_link") @JvmField var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @SerializedName("files") @JvmField var files: List<AssetData> = emptyList()

    @SerializedName("max_value") var maxValue: Int = 0
    @SerializedName("min_value") var minValue: Int = 0
    @SerializedName("cheers_enabled") @JvmField var cheersEnabled: Boolean = true
    @SerializedName("location") @JvmField var location: String = ""
    @SerializedName("street") var street: String = ""
    /**
     * This is bound to the "city" key even though the property is named cityAndZip.
     */
    @SerializedName("city") var cityAndZip: String = ""

    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("updated_at") @JvmField var updatedAt: String = ""
    @SerializedName("last_activity_at") @JvmField var lastActivityAt: String = ""
    @SerializedName("last_edited_at") @JvmField var lastEditedAt: String = ""
    @SerializedName("comments_enabled") @JvmField var commentsEnabled: Boolean = true
    @SerializedName("comment_prompt") var commentPrompt: String = ""
    @SerializedName("comments") @JvmField var comments: List<CommentData> = ArrayList()

    // Post Content
    @SerializedName("header_title") var headerTitle: String = ""
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("simple_text") @JvmField var simpleText: String = ""
    @SerializedName("text") @JvmField var text: String = ""

    // Poll Content
    @SerializedName("choices") @JvmField var choices: List<ChoiceData> = emptyList()
    @SerializedName("public_answers") @JvmField var areAnswersPublic: Boolean = false
    @SerializedName("poll_treatment") @JvmField var pollType: String = ""

    @SerializedName("creator") @JvmField var creator: MemberData = MemberData()

    @SerializedName("attributed_user") @JvmField var attributedUser: MemberData = MemberData()
    @SerializedName("attributed_user_avatar_urls") @JvmField var attributedUserAvatarUrls: List<String> = emptyList()
    @SerializedName("attributed_user_id") @JvmField var attributedUserId: Long = -1L

    @SerializedName("trigger_complete_video_id") @JvmField var triggerCompleteVideoId: Int = -1
    /**
     * Unlike most string fields here, this defaults to "button" rather than to an empty string.
     */
    @SerializedName("completion_criteria") @JvmField var completionCriteria: String = "button"
    @SerializedName("attribution_display_name") @JvmField var attributionDisplayName: String = ""
    @SerializedName("attribution_display_name_with_counts") @JvmField var attributionDisplayNameWithCounts: String = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow copy, so lists such as tags, comments and files and nested
        // objects such as creator are shared with the original rather than duplicated.
        // Implementing Cloneable is what keeps this call from throwing CloneNotSupportedException.
        return super.clone()
    }

    override fun isEmpty(): Boolean = id < 0L

    override val hasAttachment: Boolean
        get() = isVideo || !mainImageUrl.isBlank() || files.isNotEmpty() || embeddedLink.isNotEmpty()

    /**
     * Branches are tried in order and the first match wins. A post with isVideo true and a
     * non-blank mainImageUrl becomes a VideoAttachment, with the image used only as its thumbnail.
     */
    override fun toAttachment(): BaseAttachment = when {
        isVideo -> VideoAttachment().apply {
            // this@PostData is needed here because a plain this inside apply refers to the
            // VideoAttachment.
            thumbnail = ImageAttachment.create(this@PostData)
            videoId = mainVideoExternalAssetId
            // Only the exact status "processing" stays "processing", and any other value,
            // including "", becomes "complete".
            assetStatus = if (status != "processing") "complete" else "processing"
        }
        !mainImageUrl.isBlank() -> ImageAttachment.create(this)
        files.isNotEmpty() -> FileAttachment().apply {
            // Only the first file becomes the attachment. first() cannot throw here, because this
            // branch is reached only with a non-empty list.
            val asset = files.first()
            assetId = asset.id
            fileName = asset.name
            fileUrl = asset.assetUrl
        }
        embeddedLink.isNotEmpty() -> embeddedLink.toAttachment()
        else -> EmptyAttachment()
    }

    /**
     * An id of 42 gives "post_42", and an empty post with a negative id gives "".
     */
    val feedId: String get() =  if (isEmpty()) "" else "post_${this.id}"
    /**
     * This is true only when both conditions hold, so a "tip" with any answer type other than
     * "text" is not a question.
     */
    val isQuestion get() = type == "tip" && answerType == "text"

    /**
     * The first tag typed "Network" or "SolmeBex" gives the space; with none, an empty Tag is
     * returned rather than null.
     */
    val spaceTag: Tag get() = (tags.firstOrNull { it.type.isEqualAny(arrayOf("Network", "SolmeBex")) })?.let { Tag.create(it) } ?: Tag.create()

    companion object
    {
        // This matches the JSON key that the type property is serialized under.
        const val POST_TYPE_FIELD: String = "type"
    }
}
