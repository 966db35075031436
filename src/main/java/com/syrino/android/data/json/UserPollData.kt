package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The member's answer to one poll: the choice picked and, for scale polls, the value.
 */
class UserPollData : JsonData() {

    companion object {
        @JvmStatic
        fun fromAnswerData(postId: Long, answer: AnswerData): UserPollData = UserPollData().also {
            it.postId = postId
            it.choiceId = answer.choice.id
            it.value = answer.choice.value.toDouble()
        }
    }

    @SerializedName("post_id") @JvmField var postId: Long = -1L
    @SerializedName("choice_id") @JvmField var choiceId: String = ""
    @SerializedName("value") @JvmField var value: Double = 0.0

    override fun isEmpty() = postId < 0L
}
