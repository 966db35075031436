/*
 * Converts between JSON strings and the app's data objects through one shared Gson instance, so
 * every method reads and writes with the same adapters. The Uri adapter stores Uri values as plain
 * strings and parses them back. The registered instance creators let Gson build the callback types
 * and FileInfo when reading. The map helpers supply generic type tokens and replace a null parse
 * result with an empty map, deserializeInto and toDebugString absorb failures, and the remaining
 * methods are thin typed wrappers over fromJson and toJson.
 */
package com.syrino.android.presenters.utils

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNActionInstanceCreator
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNBiConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNQuadConsumer
import com.syrino.android.app.callbacks.MNQuadConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.MNTriConsumerInstanceCreator
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.ErrorData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.PrivateChatUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.body.TrackingModuleBody
import com.syrino.android.data.json.body.TypingEventBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.json.webui.payloads.ReturnToAppCalendarData
import com.syrino.android.extensions.fromJsonSafe
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.models.json.FeedCacheData
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.LiveVideoUpdateData
import com.syrino.android.features.live.data.LiveVideoUserUpdateData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.models.utils.FixedSizeHashMap
import com.syrino.android.presenters.network.FileInfoInstanceCreator
import com.syrino.android.presenters.network.PostDataSerializer
import java.lang.reflect.Type
import org.apache.commons.lang3.builder.ToStringBuilder
import timber.log.Timber

/**
 * In the Gson instance below, Uri is registered with registerTypeHierarchyAdapter because that
 * also matches subclasses, and Uri.parse returns a subclass. The registerTypeAdapter entries match
 * only the exact class named.
 */
object JsonConverter
{
    ///////////////////////////////////////////////////////////////////////////
    // Constants
    /////*/

    private val sGson = GsonBuilder()
        .registerTypeHierarchyAdapter(Uri::class.java, UriTypeHierarchyAdapter())
        .registerTypeAdapter(PostData::class.java, PostDataSerializer())
        .registerTypeAdapter(MNAction::class.java, MNActionInstanceCreator())
        .registerTypeAdapter(MNConsumer::class.java, MNConsumerInstanceCreator())
        .registerTypeAdapter(MNBiConsumer::class.java, MNBiConsumerInstanceCreator())
        .registerTypeAdapter(MNTriConsumer::class.java, MNTriConsumerInstanceCreator())
        .registerTypeAdapter(MNQuadConsumer::class.java, MNQuadConsumerInstanceCreator())
        .registerTypeAdapter(FileInfo::class.java, FileInfoInstanceCreator())
        .create()

    ///////////////////////////////////////////////////////////////////////////
    // Public
    /////*/

    @JvmStatic
    fun deserializeAndSanitizeStringMap(jsonString: String?): Map<Long, String>
    {
        // Entries with a null key are dropped and null values become empty strings, so a parsed
        // map {1: "a", 2: null} comes back as {1: "a", 2: ""}. A null input ends up as an empty
        // map through deserializeStringMap.
        val sanitizedMap = mutableMapOf<Long, String>()
        val deserializedMap = deserializeStringMap(jsonString)
        deserializedMap.forEach { (key, value) ->
            key?.let { sanitizedMap.put(it, value ?: "") }
        }
        return sanitizedMap
    }

    @JvmStatic
    fun deserializeBooleanMap(jsonString: String?): Map<Long, Boolean>
    {
        // The anonymous TypeToken subclass keeps the full generic map type, which erasure would
        // otherwise lose, and Gson turns each JSON member name such as "42" into a Long key. A
        // null input makes fromJson return null, which the elvis replaces with an empty map.
        // Malformed JSON is not caught and throws.
        val typeOfT = object : TypeToken<Map<Long?, Boolean?>?>() {}.type
        return sGson.fromJson<Map<Long, Boolean>>(jsonString, typeOfT)
                ?: HashMap()
    }

    @JvmStatic
    fun <T> deserializeInto(jsonString: String, classType: Class<T>): T? {
        // Only JsonSyntaxException is caught. It is logged with the whole input string and the
        // method returns null, the same result a JSON null literal would give.
        try {
            return sGson.fromJson(jsonString, classType)
        } catch (e: JsonSyntaxException) {
            Timber.d("Failed parsing String '${jsonString}' into ${classType.simpleName}")
        }
        return null
    }

    @JvmStatic
    fun deserializeStringMap(jsonString: String?): Map<Long, String>
    {
        // Same approach as deserializeBooleanMap, with string values; a null input yields an empty
        // HashMap.
        val typeOfT = object : TypeToken<Map<Long?, String?>?>() {}.type
        return sGson.fromJson<Map<Long, String>>(jsonString, typeOfT)
            ?: HashMap()
    }

    @JvmStatic
    fun deserializeUTMMap(jsonString: String?): FixedSizeHashMap<Long, TrackingModuleBody>
    {
        // The type token names FixedSizeHashMap itself, so Gson builds that map class instead of a
        // default map. A null parse result falls back to a newly constructed FixedSizeHashMap.
        val typeOfT = object : TypeToken<FixedSizeHashMap<Long?, TrackingModuleBody?>?>() {}.type
        return sGson.fromJson<FixedSizeHashMap<Long, TrackingModuleBody>>(jsonString, typeOfT)
            ?: FixedSizeHashMap()
    }

    @JvmStatic
    fun toDebugString(data: Any?) : String
    {
        // Intended for log output. If Gson throws while serializing, the exception is logged and
        // commons-lang's reflection-based toString of the same value is returned instead.
        return try {
            sGson.toJson(data)
        }
        catch(exception: Exception)
        {
            Timber.d(exception)
            ToStringBuilder.reflectionToString(data)
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Deserialization
    /////*/

    @JvmStatic
    fun deserializeDraftMiveRo(jsonString: String?): DraftMiveRo?
    {
        // Unlike the other readers, this one goes through the fromJsonSafe extension and declares
        // a nullable result.
        return sGson.fromJsonSafe(jsonString, DraftMiveRo::class.java)
    }

    @JvmStatic
    fun deserializeErrorMessage(jsonString: String?): ErrorData
    {
        // These typed readers pass the input straight to Gson with no try/catch, so malformed JSON
        // reaches the caller as a JsonSyntaxException.
        return sGson.fromJson(jsonString, ErrorData::class.java)
    }

    @JvmStatic
    fun deserializeMessageData(jsonString: String?): ChatMessageData
    {
        return sGson.fromJson(jsonString, ChatMessageData::class.java)
    }

    @JvmStatic
    fun deserializeMessageRemovedData(jsonString: String?): ChatRemovedData
    {
        return sGson.fromJson(jsonString, ChatRemovedData::class.java)
    }

    @JvmStatic
    fun deserializePresenceData(jsonString: String?) : PresenceData
    {
        return sGson.fromJson(jsonString, PresenceData::class.java)
    }

    @JvmStatic
    fun deserializePrivateChatUpdatedData(jsonString: String?): PrivateChatUpdateData
    {
        return sGson.fromJson(jsonString, PrivateChatUpdateData::class.java)
    }

    @JvmStatic
    fun deserializeStickyNavigationDestination(jsonString: String?): StickyNavigationDestination
    {
        return sGson.fromJson(jsonString, StickyNavigationDestination::class.java)

    }

    @JvmStatic
    fun deserializeTypingData(jsonString: String?) : TypingEventData
    {
        return sGson.fromJson(jsonString, TypingEventData::class.java)
    }

    @JvmStatic
    fun deserializeVideoSourceData(jsonString: String?): JSVideoSourceData
    {
        return sGson.fromJson(jsonString, JSVideoSourceData::class.java)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Serialization
    /////*/

    @JvmStatic
    fun serializeBooleanMap(data: Map<Long?, Boolean?>?): String = sGson.toJson(data)

    // The writers hand their argument straight to toJson, which uses the value's runtime class and
    // turns a null argument into the text null.
    @JvmStatic
    fun serializeDraftMiveRo(draft: DraftMiveRo?): String
    {
        return sGson.toJson(draft)
    }

    @JvmStatic
    fun serializePhoneContacts(contacts: MutableList<ContactBody>?): String
    {
        // The list is written as a JSON array, one object per contact, in list order.
        return sGson.toJson(contacts)
    }

    @JvmStatic
    fun serializeStickyNavigationDestination(destinationData: StickyNavigationDestination): String
    {
        return sGson.toJson(destinationData)
    }

    @JvmStatic
    fun serializeStringMap(tokens: Map<Long?, String?>?): String
    {
        // Long keys become JSON member names in their string form, so {7: "x"} is written as
        // {"7":"x"}, which deserializeStringMap reads back as 7 to "x".
        return sGson.toJson(tokens)
    }

    @JvmStatic
    fun serializeTypingData(typingData: TypingEventBody): String
    {
        return sGson.toJson(typingData)
    }

    @JvmStatic
    fun serializeUTMMap(utmMap: FixedSizeHashMap<Long?, TrackingModuleBody?>?): String
    {
        // Reading this back through deserializeUTMMap restores a FixedSizeHashMap rather than a
        // plain map.
        return sGson.toJson(utmMap)
    }

    //region Entity Conversion
    fun deserializeCourseWorkData(jsonString: String?): NewCourseworkEventData?
    {
        // The methods in this region have no @JvmStatic, so Java callers reach them through
        // JsonConverter.INSTANCE. Otherwise they behave like the typed readers above, passing
        // parse errors through.
        return sGson.fromJson(jsonString, NewCourseworkEventData::class.java)
    }

    fun deserializeFeedCache(json: String): FeedCacheData
    {
        // Unlike the other readers, this takes a non-null string. It reads the same type that
        // serializeFeedCache writes.
        return sGson.fromJson(json, FeedCacheData::class.java)
    }

    fun deserializeFeedUpdateData(jsonString: String?): FeedUpdateData
    {
        return sGson.fromJson(jsonString, FeedUpdateData::class.java)
    }

    fun deserializeInviteRequestUpdate(jsonString: String?): InviteRequestUpdateData
    {
        return sGson.fromJson(jsonString, InviteRequestUpdateData::class.java)
    }

    fun deserializeLiveSpaceData(jsonString: String?): LiveSpaceData
    {
        return sGson.fromJson(jsonString, LiveSpaceData::class.java)
    }

    fun deserializeLiveVideoAttendeeUpdateData(jsonString: String?): LiveVideoAttendeeUpdateData
    {
        return sGson.fromJson(jsonString, LiveVideoAttendeeUpdateData::class.java)
    }

    fun deserializeLiveVideoUpdateData(jsonString: String?): LiveVideoUpdateData
    {
        return sGson.fromJson(jsonString, LiveVideoUpdateData::class.java)
    }

    fun deserializeLiveVideoUserUpdateData(jsonString: String?): LiveVideoUserUpdateData
    {
        return sGson.fromJson(jsonString, LiveVideoUserUpdateData::class.java)
    }

    fun deserializeNotificationDataMap(jsonString: String?) : NotificationData
    {
        // Despite the name, this reads a single NotificationData object, not a map type.
        return sGson.fromJson(jsonString, NotificationData::class.java)
    }

    fun deserializeNotificationUnreadCountMap(jsonString: String?): ChatUnreadCountData
    {
        // Despite the name, the target type here is ChatUnreadCountData.
        return sGson.fromJson(jsonString, ChatUnreadCountData::class.java)
    }

    fun deserializeRtaCalendarData(jsonString: String?): ReturnToAppCalendarData =
        sGson.fromJson(jsonString, ReturnToAppCalendarData::class.java)

    fun deserializeVideoThumbnailCapturedData(jsonString: String?): VideoThumbnailCapturedData =
        sGson.fromJson(jsonString, VideoThumbnailCapturedData::class.java)

    fun deserializeVideoTranscodingFinishedData(jsonString: String?): VideoTranscodingFinishedData =
        sGson.fromJson(jsonString, VideoTranscodingFinishedData::class.java)

    fun deserializeWelcomeChecklistItemUpdateData(jsonString: String?): WelcomeChecklistItemUpdateData
    {
        return sGson.fromJson(jsonString, WelcomeChecklistItemUpdateData::class.java)
    }

    fun serializeFeedCache(cache: FeedCacheData): String
    {
        return sGson.toJson(cache)
    }

    fun serializeSiweMessage(siweMessage: SiweMessage) : String
    {
        return sGson.toJson(siweMessage)
    }

    //endregion

    class UriTypeHierarchyAdapter : JsonSerializer<Uri>, JsonDeserializer<Uri>
    {
        /**
         * Stores the Uri as a single JSON string holding its full toString form, instead of an
         * object built from its internal fields.
         */
        override fun serialize(src: Uri, typeOfSrc: Type, context: JsonSerializationContext): JsonElement
        {
            return JsonPrimitive(src.toString())
        }

        override fun deserialize(json: JsonElement,  typeOfT: Type, context: JsonDeserializationContext): Uri
        {
            // Expects a JSON string primitive; asString fails on objects and arrays. Uri.parse
            // accepts the text without validating it, so any string becomes a Uri.
            return Uri.parse(json.asString)
        }
    }
}
