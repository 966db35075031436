/*
 * Carries a member-report request whose fields Gson maps to snake_case JSON keys; only the report
 * type is required.
 */
package com.syrino.android.data.json.body

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

@StabilityInferred(parameters = 0)
data class ReportMemberBody
/**
 * Java callers get one constructor per count of trailing optional arguments, and each argument
 * they leave out stays null.
 */
@JvmOverloads
constructor(@SerializedName("report_type")
            @JvmField val reportMemberType: String,
            @SerializedName("context_type")
            @JvmField val contextType: String? = null,
            @SerializedName("context_id")
            @JvmField val contextId: Long? = null,
            @SerializedName("reason")
            @JvmField val reason: String? = null)
