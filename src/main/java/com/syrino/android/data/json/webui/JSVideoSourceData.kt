/*
 * Gson-read video source with tracking id, external asset id, URL and type, plus a toString that
 * prints all four fields.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField
import org.apache.commons.lang3.StringUtils

class JSVideoSourceData : JsonData()
{
    @SerializedName("video_id")
    @JvmField
    var videoTrackingId = -1

    @SerializedName("external_asset_id")
    @JvmField
    var externalAssetId: Long = -1

    @SerializedName("url")
    @JvmField
    var url = ""

    @SerializedName("type")
    @JvmField
    var type = "unsupported"

    override fun toString(): String
    {
        return "JSVideoSourceData{" +
            "videoTrackingId=" + videoTrackingId +
            ",url='" + url + '\'' +
            ",type='" + type + '\'' +
            ",externalAssetId=" + externalAssetId +
            '}'
    }

    /**
     * Empty when the tracking id is negative or the URL or type is blank. externalAssetId plays no
     * part, and the default type "unsupported" is not blank.
     */
    override fun isEmpty(): Boolean
        = (videoTrackingId < 0) ||
            StringUtils.isBlank(url) ||
            StringUtils.isBlank(type)
}
