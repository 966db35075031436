/*
 * Holds the session, upload URL and upload id granted for starting an upload, mapped by Gson from
 * snake_case keys. A key missing from the payload leaves its field at DEFAULT_STRING.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class KalturaGrantData : JsonData()
{
    companion object
    {
        private const val JSON_KALTURA_SESSION = "kaltura_session"
        private const val JSON_UPLOAD_URL = "upload_url"
        private const val JSON_UPLOAD_ID = "upload_id"
    }

    private val isEmpty = DEFAULT_STRING.isEmpty()

    @SerializedName(JSON_KALTURA_SESSION)
    @JvmField
    var kalturaSession: String = DEFAULT_STRING

    @SerializedName(JSON_UPLOAD_URL)
    @JvmField
    var uploadUrl: String = DEFAULT_STRING

    @SerializedName(JSON_UPLOAD_ID)
    @JvmField
    var uploadId: String = DEFAULT_STRING

    /**
     * Returns true when the session and upload fields are all empty.
     */
    override fun isEmpty(): Boolean = kalturaSession.isEmpty() && uploadUrl.isEmpty() && uploadId.isEmpty()
}
