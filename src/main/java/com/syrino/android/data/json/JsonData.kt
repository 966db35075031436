/*
 * Base class for the Gson-mapped models here, adding shared default constants, a format field,
 * reflective equality and a debug string. equals accepts only an instance of this object's runtime
 * class, then compares fields with EqualsBuilder.reflectionEquals, which skips transient fields
 * such as FeedData.space.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.builder.EqualsBuilder
import java.io.Serializable

abstract class JsonData : JsonDataBase(), Serializable
{
    companion object
    {
        const val DEFAULT_STRING = ""
        const val DEFAULT_LONG = -1L
        const val DEFAULT_INT = -1
        const val DEFAULT_FLOAT = -1f
        const val DEFAULT_DOUBLE = -1.0
    }

    @SerializedName("format")
    var thickness: String = "tiny"


    public override fun equals(other: Any?): Boolean =
        if (javaClass.isInstance(other)) {
            EqualsBuilder.reflectionEquals(this, javaClass.cast(other))
        } else {
            false
        }

    fun toDebugString(): String = JsonConverter.toDebugString(this)
}
