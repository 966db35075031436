/*
 * Request body naming a blacklist type with an optional reason that Java callers may omit.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class BlacklistTypeBody @JvmOverloads constructor(
    @field:SerializedName("blacklist_type")
    @JvmField val blacklistType: String,
    @field:SerializedName("reason")
    @JvmField val reason: String? = null
)
