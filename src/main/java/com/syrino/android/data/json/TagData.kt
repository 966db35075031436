/*
 * Holds a tag or space description parsed by Gson. Emptiness depends on whether the type string is
 * a recognised TagType, not on the id. Feature flags are looked up in the enabled_features map.
 * Two factory functions build instances: one from a Space, which falls back to a default instance
 * for null or invalid input, and one that copies field values from another TagData.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.TagType
import com.syrino.android.extensions.getOrFalse

import kotlin.jvm.JvmField

class TagData : JsonData(), FeatureFlagContainer {
    @SerializedName("can_create_content") @JvmField var canCreateContent = false
    @SerializedName("is_visible") @JvmField var isVisible = false
    /**
     * -1 is the value kept when the JSON has no id.
     */
    @SerializedName("id") @JvmField var id: Long = -1
    @SerializedName("type") @JvmField var type: String = ""
    @SerializedName("name") @JvmField var name: String = ""
    @SerializedName("theme") @JvmField var theme = ThemeData()
    @SerializedName("avatar_url") @JvmField var avatarUrl = ""
    @SerializedName("privacy") @JvmField var privacy = "public"
    @SerializedName("enabled_features") @JvmField var enabledFeatures: Map<String ,Boolean> = mutableMapOf()

    override fun isEmpty(): Boolean {
        // Any type that TagType rejects, including the default "", makes the tag empty whatever
        // its id.
        return !TagType.isValidTagType(type)
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
        return enabledFeatures.getOrFalse(featureFlag)
    }

    companion object {
        /**
         * Never returns null. A null or invalid space gives a default-built TagData, and any other
         * space builds its own TagData.
         */
        fun fromSpace(space: Space?): TagData {
            return when {
                space == null || space.isNotValid -> TagData()
                else -> space.toTagData()
            }
        }

        /**
         * theme and enabledFeatures are assigned by reference, so the copy shares those objects
         * with the source, and a change made through one shows in the other.
         */
        fun copyOf(data: TagData): TagData {
            return TagData().apply {
                id = data.id
                type = data.type
                name = data.name
                theme = data.theme
                avatarUrl = data.avatarUrl
                privacy = data.privacy
                isVisible = data.isVisible
                enabledFeatures = data.enabledFeatures
            }
        }
    }
}
