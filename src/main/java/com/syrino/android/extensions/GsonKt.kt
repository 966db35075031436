/*
 * Parses JSON into the given class, returning null for null or blank input and, after logging, for
 * malformed JSON.
 */
package com.syrino.android.extensions

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import timber.log.Timber

fun <T> Gson.fromJsonSafe(json: String?, classOfT: Class<T>): T? {
    if (json.isNullOrBlank()) return null
    return try {
        fromJson(json, classOfT)
    } catch (e: JsonSyntaxException) {
        Timber.e(e)
        null
    }
}
