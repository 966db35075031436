/*
 * Holds one purchase as the purchases summary lists it, parsed by Gson with defaults for missing
 * keys.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A purchase as the purchases summary lists it.
 */
class PurchasedBundleTinyData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("name") @JvmField var name: String = ""
    @SerializedName("external") @JvmField var external: Boolean = false
    @SerializedName("is_past_due") @JvmField var isPastDue: Boolean = false
    @SerializedName("avatar_urls") @JvmField var avatarUrls: ArrayList<String> = arrayListOf()
    @SerializedName("item_count") @JvmField var itemCount: Int = 0

    /**
     * True only for exactly one item, so a count of 0 is not single.
     */
    fun hasSingleItem(): Boolean = itemCount == 1

    /**
     * An id of -1, the default, marks an entry the server sent no id for.
     */
    override fun isEmpty() = id < 0L
}
