package com.syrino.android.extensions

import android.content.Intent

/** Logging helpers for intents. */
object IntentUtil {
    /** Action, data and extras of the intent on one line; "null" for no intent. */
    @JvmStatic
    fun toDebugString(intent: Intent?): String =
        if (intent == null) "null"
        else "Intent { action: ${intent.action}, data: ${intent.data}, extras: ${intent.extras.toDebugString()} }"
}
