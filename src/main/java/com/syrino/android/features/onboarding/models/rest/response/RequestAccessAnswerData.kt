/*
 * Gson-mapped answer to a profile question, together with the question it answers; it counts as
 * empty while its id stays at the default -1 or lower.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessAnswerData : JsonData() {
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("text")
    var text = ""

    @SerializedName("profile_question")
    var question = RequestAccessQuestionData()

    override fun isEmpty() = id <= -1
}
