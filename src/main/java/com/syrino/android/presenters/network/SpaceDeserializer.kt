/*
 * Turns space JSON into a Network or a SolmeBex by its "type" field, delegating the field parsing
 * to the surrounding Gson context.
 */
package com.syrino.android.presenters.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import java.lang.reflect.Type

/**
 * Reads a space by its "type": "Network" becomes a Network, everything else a SolmeBex.
 */
class SpaceDeserializer : JsonDeserializer<Space>
{
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Space
    {
        // Arrays, primitives and JSON null yield the shared empty space rather than null.
        if (!json.isJsonObject) return Space.EMPTY
        val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        // The match is exact and case-sensitive, so "network" or a missing type falls through to
        // SolmeBexImpl; context.deserialize applies any adapters registered for the data classes.
        return if (type == NETWORK_TYPE) Network.from(context.deserialize<NetworkData>(json, NetworkData::class.java))
        else SolmeBexImpl(context.deserialize<SolmeBexData>(json, SolmeBexData::class.java))
    }

    companion object
    {
        private const val NETWORK_TYPE = "Network"
    }
}
