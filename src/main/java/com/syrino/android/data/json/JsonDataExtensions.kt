package com.syrino.android.data.json

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.JsonConverter

// Parses a JSON string into T; null when it is not valid JSON for T.
inline fun <reified T> deserializeInto(json: String): T? = JsonConverter.deserializeInto(json, T::class.java)

fun JsonData?.isNullOrEmpty(): Boolean = this == null || isEmpty()

// Runs the action only with data that is present and not empty.
fun <T : JsonData> T?.doIfValid(action: (T) -> Unit) {
    if (this != null && !isEmpty()) action(this)
}

fun <T : JsonData> doIfValid(data: T?, consumer: MNConsumer<T>) {
    if (data != null && !data.isEmpty()) consumer.accept(data)
}
