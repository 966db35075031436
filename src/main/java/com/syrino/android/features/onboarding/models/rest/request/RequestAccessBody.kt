package com.syrino.android.features.onboarding.models.rest.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that submits the answers to a network's screening questions.
 */
class RequestAccessBody {
    @SerializedName("profile_question_answers")
    var answers: MutableList<RequestAccessAnswerBody> = ArrayList()
}
