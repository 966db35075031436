/*
 * Maps one answer choice with its tally, value, text and answerers. isEmpty holds when the id is
 * blank, including when it is only whitespace.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

import org.apache.commons.lang3.StringUtils

import kotlin.jvm.JvmField

class ChoiceData: JsonData()
{
    @SerializedName("tally")
    var tally: Int = 0

    @SerializedName("value")
    @JvmField var value: Int = 0

    @SerializedName("id")
    @JvmField var id: String = ""

    @SerializedName("text")
    var text: String = ""

    @SerializedName("answerers")
    var answerers: List<PersonThinData> = listOf()

    override fun isEmpty(): Boolean
    {
        return StringUtils.isBlank(id)
    }
}
