package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

/**
 * One answer of a RequestAccessBody: the question it answers and the text given.
 */
class RequestAccessAnswerBody {
    @SerializedName("profile_question_id")
    var id: Long = -1

    @SerializedName("text")
    var text = ""
}
