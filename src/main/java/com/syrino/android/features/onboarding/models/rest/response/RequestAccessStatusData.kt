/*
 * Gson-mapped state of an access request: status and rejection details, timestamps, the answers
 * given and the questions asked.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import java.util.ArrayList

class RequestAccessStatusData : JsonData() {
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("created_at")
    var createdAt = ""

    @SerializedName("updated_at")
    var updatedAt = ""

    @SerializedName("status")
    var status = ""

    @SerializedName("rejection_type")
    var rejectionType = ""

    @SerializedName("rejection_reason")
    var rejectionReason = ""

    /**
     * Each answer carries its own nested question, while the questions list holds the questions on
     * their own.
     */
    @SerializedName("profile_question_answers")
    var questionsAndAnswers: List<RequestAccessAnswerData> = ArrayList()

    @SerializedName("profile_questions")
    var questions: List<RequestAccessQuestionData> = ArrayList()

    /**
     * Defaults to an empty list, so a new object reads as empty until an id of 0 or more is set.
     */
    override fun isEmpty() = id <= -1
}
