package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A reference to an issue tracker object (project, issue type, component, created issue), by id,
 * key or name.
 */
open class JiraObjectData : JsonData() {

    companion object {
        @JvmStatic
        fun asKey(key: String): JiraObjectData = JiraObjectData().also { it.key = key }

        @JvmStatic
        fun asName(name: String): JiraObjectData = JiraObjectData().also { it.name = name }
    }

    @SerializedName("id") @JvmField var id: String? = null
    @SerializedName("key") @JvmField var key: String? = null
    @SerializedName("name") @JvmField var name: String? = null
    @SerializedName("self") @JvmField var self: String? = null

    override fun isEmpty() = id.isNullOrBlank() && key.isNullOrBlank() && name.isNullOrBlank()
}
