/*
 * Holds a person's profile as Gson reads it from JSON, with each field bound by @SerializedName to
 * its key and given a default for when nothing is read into it. The id doubles as the emptiness
 * marker: it starts at -1, so isEmpty reports true until a real id is set. The display names are
 * rebuilt on every read from the two name parts, and copy builds a separate instance field by
 * field.
 */
package com.syrino.android.data.json

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toFancyString

open class PersonThinData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("uuid") @JvmField var uuid: String = ""
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("updated_at") @JvmField var updatedAt: String = ""
    @SerializedName("role") @JvmField var role: String = ""
    @SerializedName("first_name") @JvmField var firstName: String = ""
    @SerializedName("last_name") @JvmField var lastName: String = ""
    @SerializedName("location") @JvmField var location: String = ""
    @SerializedName("has_guessed_location") @JvmField var hasGuessedLocation: Boolean = false
    @SerializedName("is_default_avatar") @JvmField var isDefaultAvatar: Boolean = true
    @SerializedName("avatar_url") @JvmField var avatarUrl: String = ""
    @SerializedName("avatar_id") @JvmField var avatarId: Long = -1L
    @SerializedName("canned_background_image_id") @JvmField var cannedBackgroundImageId: String = ""
    @SerializedName("background_image_url") @JvmField var backgroundImageUrl: String = ""
    @SerializedName("badge") @JvmField var badge: String = ""
    @SerializedName("short_bio") @JvmField var miniBio: String = ""
    @SerializedName("primary_segment") @JvmField var segment: SegmentData = SegmentData()
    @SerializedName("referred_by_user") @JvmField var referredByUser: PersonThinData? = null
    @SerializedName("membership") @JvmField var membership: MembershipData = MembershipData()
    @SerializedName("enabled_features") @JvmField var enabledFeatures: MemberEnabledFeaturesData = MemberEnabledFeaturesData()

    /**
     * Joins the parts with a space and then trims, so a missing part leaves no stray space: first
     * "Ana" and last "" give "Ana ", trimmed to "Ana", and two empty parts give "".
     */
    val fullName get() = TextUtils.join(" ", arrayOf(firstName, lastName)).trim()
    /**
     * This is the same join with a newline instead, and trim also drops that newline when one part
     * is empty, so "" and "Lee" give "Lee".
     */
    val fullNameNewLine get() = TextUtils.join("\n", arrayOf(firstName, lastName)).trim()
    /**
     * This is computed on every access against User.current(), so the answer depends on the
     * current user at the time of the call, not at parse time.
     */
    val isCurrentUser get() = id == User.current().id

    /**
     * Any negative id counts as empty, while 0 counts as a real id.
     */
    override fun isEmpty() = id < 0L

    override fun toString(): String
    {
        // A linked map keeps insertion order, so the text lists ID, then First, then Last.
        val stringMap = linkedMapOf<String, Any?>(
            "ID" to id,
            "First" to firstName,
            "Last" to lastName
        )

        return toFancyString(stringMap)
    }

    fun copy(): PersonThinData
    {
        // The new instance starts from the class defaults, so any field not assigned below keeps
        // its default rather than this object's value.
        return PersonThinData().also { personData ->
            personData.id = this.id
            personData.uuid = this.uuid

            personData.createdAt = this.createdAt
            personData.updatedAt = this.updatedAt
            personData.role = this.role
            personData.firstName = this.firstName
            personData.lastName = this.lastName
            personData.location = this.location
            personData.hasGuessedLocation = this.hasGuessedLocation
            personData.isDefaultAvatar = this.isDefaultAvatar
            personData.avatarUrl = this.avatarUrl

            personData.cannedBackgroundImageId = this.cannedBackgroundImageId
            personData.backgroundImageUrl = this.backgroundImageUrl
            personData.badge = this.badge
            personData.miniBio = this.miniBio
            // The segment is taken through its own copy() rather than by assigning the reference,
            // unlike enabledFeatures below, whose single object both instances then hold.
            personData.segment = this.segment.copy()

            personData.enabledFeatures = this.enabledFeatures
        }
    }
}
