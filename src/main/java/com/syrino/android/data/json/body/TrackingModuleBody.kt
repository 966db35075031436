package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * One set of campaign (UTM) parameters the app was opened with, sent along at sign-up and sign-in.
 */
class TrackingModuleBody {
    @SerializedName("utm_source") var source: String? = null
    @SerializedName("utm_medium") var medium: String? = null
    @SerializedName("utm_campaign") var campaign: String? = null
    @SerializedName("utm_term") var term: String? = null
    @SerializedName("utm_content") var content: String? = null
    @SerializedName("created_at") var createdAt: String? = null
}
