package com.syrino.android.app.network

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData

/** Body of the request-access questions call: the question list sits under "result". */
class RequestAccessQuestionsResponse {
    @SerializedName("result")
    private var result: List<RequestAccessQuestionData> = emptyList()

    fun getResult(): List<RequestAccessQuestionData> = result
}
