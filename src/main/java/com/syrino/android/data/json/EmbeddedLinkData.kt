/*
 * Models a link preview embedded in content, filled by Gson from the keys in the companion object,
 * and turns it into an attachment for display. The predicates below read targetableType together
 * with the nested post, bundle, space and spacesCollection objects to classify the link.
 * toAttachment runs those predicates in a fixed priority order to pick one attachment type. When
 * the RENDER_BETTER_EMBEDDED_LINKS flag is off for the current network, no predicate runs and
 * every link becomes an external attachment.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.extensions.isNotNullNorEmpty
import com.syrino.android.presenters.network.PostDataSerializer

class EmbeddedLinkData : JsonData(), Embeddable
{
    /* Constants */

    companion object
    {
        private const val JSON_ID = "id"
        private const val JSON_TITLE = "title"
        private const val JSON_DESCRIPTION = "description"
        private const val JSON_PROVIDER_NAME = "provider_name"
        private const val JSON_URL = "url"
        private const val JSON_FAVICON_URL = "favicon_url"
        private const val JSON_IMAGE_URL = "image_url"
        private const val JSON_BUNDLE = "bundle"
        private const val JSON_POST = "post"
        private const val JSON_SPACE = "space"
        private const val JSON_SPACES_COLLECTION = "spaces_collection"
        private const val JSON_TARGETABLE_TYPE = "targetable_type"
        private const val JSON_MEDIA_TYPE = "media_type"

        // Public so other code can match media_type values; isVideo compares against it exactly,
        // so a value differing only in letter case is not a video.
        const val MEDIA_TYPE_VIDEO = "video"
    }

    /* Data */

    override val hasAttachment = true

    // Defaults to -1 so a payload without an id leaves the record empty according to isEmpty.
    @SerializedName(JSON_ID)
    @JvmField
    var id: Long = -1L

    @SerializedName(JSON_TITLE)
    @JvmField
    var title: String = ""

    @SerializedName(JSON_DESCRIPTION)
    @JvmField
    var description: String = ""

    @SerializedName(JSON_PROVIDER_NAME)
    @JvmField
    var providerName: String = ""

    @SerializedName(JSON_URL)
    @JvmField
    var url: String = ""

    @SerializedName(JSON_FAVICON_URL)
    @JvmField
    var faviconUrl: String = ""

    @SerializedName(JSON_IMAGE_URL)
    @JvmField
    var imageUrl: String = ""

    @SerializedName(JSON_BUNDLE)
    var bundle: BundleThinData? = null

    // This field is read through PostDataSerializer instead of default reflection, so that adapter
    // decides its JSON shape.
    @JsonAdapter(PostDataSerializer::class)
    @SerializedName(JSON_POST)
    var post: PostData? = null

    @SerializedName(JSON_SPACE)
    var space: OwnableSpaceData? = null

    @SerializedName(JSON_SPACES_COLLECTION)
    var spacesCollection: EmbeddedLinkSpaceCollectionData? = null

    // Every targeted predicate below requires this to differ from its default, so a link without
    // it always falls through to ExternalLinkAttachment.
    @SerializedName(JSON_TARGETABLE_TYPE)
    var targetableType: String = ""

    @SerializedName(JSON_MEDIA_TYPE)
    var mediaType: String = ""

    /* Computed Properties */

    override fun isEmpty(): Boolean = id < 0

    val hasFavicon: Boolean get() = !faviconUrl.isBlank()

    val isVideo: Boolean get() = mediaType == MEDIA_TYPE_VIDEO

    /* Utilities */

    val hasTargetable: Boolean get() = targetableType != ""

    // A null post gives false here, because post?.type is then null and cannot equal event.
    fun isEvent() = hasTargetable && post?.type == "event"

    // Excludes only questions, polls and events; plans, collections and spaces are not excluded
    // here, so toAttachment must test those first.
    fun isGenericPost() = hasTargetable
            && isNotNullNorEmpty(post)
            && !isQuestionOrPoll()
            && !isEvent()

    // A null post gives false; otherwise the post's own isQuestion flag decides.
    fun isQuestion() = hasTargetable && post.let { it != null && it.isQuestion }

    fun isPoll() = hasTargetable && post?.type == "poll"

    fun isQuestionOrPoll() = isQuestion() || isPoll()

    fun isCollection() = hasTargetable
            && isNotNullNorEmpty(spacesCollection)

    fun isPlan() = hasTargetable
            && isNotNullNorEmpty(bundle)

    fun isSpace() = hasTargetable
            && isNotNullNorEmpty(space)

    /* Conversion */

    override fun toAttachment(): BaseLinkAttachment = if (Network.current().isFeatureFlagEnabled(FeatureFlag.RENDER_BETTER_EMBEDDED_LINKS)) {
        // The first match wins. Example: targetableType is set, bundle and spacesCollection are
        // null, and post.type is poll; isEvent, isPlan and isCollection fail, isQuestionOrPoll
        // succeeds, and the result is PollLinkAttachment even if isSpace would also hold.
        when {
            isEvent() -> EventLinkAttachment.create(this)
            isPlan() -> PlanLinkAttachment.create(this)
            isCollection() -> CollectionLinkAttachment.create(this)
            isQuestionOrPoll() -> PollLinkAttachment.create(this)
            isSpace() -> SpaceLinkAttachment.create(this)
            isGenericPost() -> InternalLinkAttachment.create(this)
            else -> ExternalLinkAttachment.create(this)
        }
    } else {
        ExternalLinkAttachment.create(this)
    }
}
