/*
 * Gson-mapped full space record built on OwnableSpaceData, adding collection placement, invite and
 * notification flags, page data, an overview id and several silos. Feature flag checks for
 * FeatureFlagContainer are answered from enabledFeatures, which this class uses but does not
 * declare. Every field has a non-null default, so a key missing from the JSON leaves that default
 * in place.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.extensions.getOrFalse

class SolmeBexData : OwnableSpaceData(), FeatureFlagContainer {
    @SerializedName("position")
    @JvmField
    var position: Int = -1

    /**
     * Keeps -1 when the JSON has no spaces_collection_id.
     */
    @SerializedName("spaces_collection_id")
    @JvmField
    var collectionId: Long = -1

    @SerializedName("has_pending_invite_request")
    @JvmField
    var hasPendingInviteRequest: Boolean = false

    @SerializedName("receive_notifications")
    @JvmField
    var receiveNotification: Boolean = false

    @SerializedName("space_page")
    var spacePage: SpacePageData = SpacePageData()

    @SerializedName("event_page")
    var eventPage: EventPageData = EventPageData()

    @SerializedName("overview_id")
    var overviewId: Long = -1

    @SerializedName("summary_description")
    var summaryDescription: String = ""

    @SerializedName("section_silo")
    var sectionSilo: SiloData = SiloData()

    @SerializedName("lesson_silo")
    var lessonSilo: SiloData = SiloData()

    @Deprecated("This will not be needed on flex spaces")
    @SerializedName("instructor_silo")
    var instructorSilo: SiloData = SiloData()

    @Deprecated("This will not be needed on flex spaces")
    @SerializedName("student_silo")
    var studentSilo: SiloData = SiloData()

    @SerializedName("course_content_silo")
    var courseContentSilo: SiloData = SiloData()

    /**
     * Stays -1 when the key is absent.
     */
    @SerializedName("video_completion_trigger_percentage")
    var videoCompletionTriggerPercent: Int = -1

    /**
     * Looks the flag up in enabledFeatures through getOrFalse, with the FeatureFlag itself as the
     * key.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean =
        enabledFeatures.getOrFalse(featureFlag)
}
