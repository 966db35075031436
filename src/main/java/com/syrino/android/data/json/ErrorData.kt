/*
 * Holds an error message and a related space id from an error response; either a non-blank message
 * or a space id above -1 makes it non-empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class ErrorData : JsonData()
{
    companion object
    {
        private const val JSON_ERROR = "error"
        private const val JSON_SPACE_ID = "space_id"
    }

    @SerializedName(JSON_ERROR)
    var error: String = ""

    @SerializedName(JSON_SPACE_ID)
    var spaceId: Long = -1L

    override fun isEmpty(): Boolean = error.isBlank() && spaceId <= -1L
}
