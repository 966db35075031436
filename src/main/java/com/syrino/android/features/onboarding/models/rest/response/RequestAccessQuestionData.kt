/*
 * Gson-mapped profile question; isEmpty reports true while id keeps its default of -1 or lower, so
 * an unset question counts as empty.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class RequestAccessQuestionData : JsonData() {
    @SerializedName("is_required")
    var isRequired = false

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("text")
    var text = ""

    override fun isEmpty() = id <= -1
}
