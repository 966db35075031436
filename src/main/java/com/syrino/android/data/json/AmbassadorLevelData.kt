/*
 * Gson fills one ambassador level, and a field absent from the JSON keeps its default.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One level of the network's ambassador (referral) program.
 */
class AmbassadorLevelData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("name") @JvmField var name: String = ""
    /**
     * Referrals needed to reach this level; 0 when the field is absent.
     */
    @SerializedName("minimum_referral") @JvmField var minimumReferral: Int = 0
    /**
     * Nullable, unlike the other strings, so a level can come without any reward.
     */
    @SerializedName("reward") @JvmField var reward: String? = null
    @SerializedName("background_color") @JvmField var backgroundColor: String = ""
    @SerializedName("image_url") @JvmField var imageUrl: String = ""
    @SerializedName("header_image_url") @JvmField var headerImageUrl: String = ""
    @SerializedName("medal_image_url") @JvmField var medalImageUrl: String = ""

    override fun isEmpty() = id < 0L
}
