package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName

/**
 * One poll choice as sent to the server: an answer (id and value) or a new choice's text.
 */
class ChoiceBodyData(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("value")
    var value: Int = 0,
)
{
    @SerializedName("text")
    var text: String = ""
}
