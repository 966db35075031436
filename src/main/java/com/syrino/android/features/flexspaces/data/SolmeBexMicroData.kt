/*
 * Gson-mapped lightweight space record with id, collection placement, privacy, name, light and
 * dark avatar URLs, feature flags and a color. The raw color string is private and read only
 * through color, which parses it or falls back to the current network theme's button color;
 * updateColor replaces the raw string. Feature flag checks look up enabledFeatures.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getOrFalse

open class SolmeBexMicroData : JsonData(), FeatureFlagContainer {
    @SerializedName("id")
    @JvmField
    var id: Long = -1

    @SerializedName("spaces_collection_id")
    @JvmField
    var collectionId: Long = -1

    @SerializedName("position")
    @JvmField
    var position: Int = -1

    @SerializedName("privacy")
    @JvmField
    var privacy: String = ""

    @SerializedName("updated_at")
    @JvmField
    var updatedAt: String = ""

    @SerializedName("name")
    @JvmField
    var name: String = ""

    @SerializedName("avatar_url")
    @JvmField
    var avatarUrl: String = ""

    @SerializedName("avatar_dark_mode_url")
    @JvmField
    var darkAvatarUrl: String = ""

    @SerializedName("enabled_features")
    @JvmField
    var enabledFeatures: MutableMap<String, Boolean> = LinkedHashMap()

    @SerializedName("color")
    private var _color: String = ""

    /**
     * Computed on each read: a blank string, such as the empty default, falls back to the theme
     * button color, so MNColor.fromString only ever sees a non-blank value.
     */
    val color: MNColor get() =
        if (_color.isNotBlank()) MNColor.fromString(_color) else Network.current().theme.buttonColor

    fun updateColor(color: String) {
        _color = color
    }

    /**
     * Ids of zero or below count as empty.
     */
    override fun isEmpty(): Boolean = id <= 0

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean =
        enabledFeatures.getOrFalse(featureFlag)
}
