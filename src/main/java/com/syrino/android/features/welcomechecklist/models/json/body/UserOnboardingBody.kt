/*
 * Builds the JSON request body for the user's onboarding flags, copying the two flags from
 * UserOnboardingData into their serialized keys through create.
 */
package com.syrino.android.features.welcomechecklist.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.welcomechecklist.models.json.data.UserOnboardingData
import kotlin.jvm.JvmStatic

class UserOnboardingBody
{
    // Both flags default to null, and Gson leaves null fields out by default, so a body built
    // without create serializes as an empty object.
    @SerializedName("completed_welcome_checklist")
    private var completedWelcomeChecklist: Boolean? = null

    @SerializedName("seen_autojoin_space_hint")
    private var seenAutojoinSpaceHint: Boolean? = null

    companion object
    {
        @JvmStatic
        fun create(data: UserOnboardingData): UserOnboardingBody
        {
            val body = UserOnboardingBody()
            body.completedWelcomeChecklist = data.isWelcomeChecklistComplete
            body.seenAutojoinSpaceHint = data.isAutoJoinCoachmarkDismissed
            return body
        }
    }
}
