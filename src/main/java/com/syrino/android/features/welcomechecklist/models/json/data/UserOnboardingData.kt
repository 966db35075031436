package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Onboarding steps the user has finished, stored with the user.
 */
class UserOnboardingData : JsonData()
{
    @SerializedName("completed_welcome_checklist")
    @JvmField var isWelcomeChecklistComplete = false

    @SerializedName("seen_autojoin_space_hint")
    @JvmField var isAutoJoinCoachmarkDismissed = false

    /** Onboarding data is never missing, only unfinished. */
    override fun isEmpty() = false
}
