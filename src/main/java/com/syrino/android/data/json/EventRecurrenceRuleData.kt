/*
 * Pairs the display text of a recurrence rule with min and max bounds, which stay at
 * DEFAULT_DOUBLE when absent; only blank text makes it empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventRecurrenceRuleData : JsonData() {

    @SerializedName("text")
    @JvmField
    var text: String = ""

    @SerializedName("min")
    @JvmField
    var min: Double = DEFAULT_DOUBLE

    @SerializedName("max")
    @JvmField
    var max: Double = DEFAULT_DOUBLE

    override fun isEmpty(): Boolean = text.isBlank()
}
