/*
 * Reads post JSON into the matching post class, choosing by the "type" field and bypassing this
 * deserializer for the actual field parsing.
 */
package com.syrino.android.presenters.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData
import java.lang.reflect.Type

/**
 * Reads a post as its own subtype: events ("type": "event") become EventData, everything else
 * PostData.
 */
class PostDataSerializer : JsonDeserializer<PostData>
{
    /**
     * A plain Gson without this deserializer registered, so parsing a PostData here cannot recurse
     * back into deserialize.
     */
    private val plainGson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PostData?
    {
        if (json.isJsonNull) return null
        // A missing, non-primitive or non-object "type" leaves type null, so the JSON is read as a
        // plain PostData.
        val type = json.takeIf { it.isJsonObject }?.asJsonObject?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        return if (type == EVENT_TYPE) plainGson.fromJson(json, EventData::class.java)
        else plainGson.fromJson(json, PostData::class.java)
    }

    companion object
    {
        private const val EVENT_TYPE = "event"
    }
}
