package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A network's own word for a role or item kind ("Coach", "Lesson"), singular and plural.
 */
class SiloData : JsonData() {

    enum class SiloPart {
        SINGULAR,
        PLURAL
    }

    @SerializedName("name") @JvmField var name: String = ""
    @SerializedName("plural_name") @JvmField var pluralName: String = ""

    fun getSiloPart(siloPart: SiloPart): String = when (siloPart) {
        SiloPart.SINGULAR -> name
        SiloPart.PLURAL -> pluralName
    }

    override fun isEmpty() = name.isBlank()
}
