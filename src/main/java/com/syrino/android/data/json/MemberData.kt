package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A network member as the member endpoints return it: the person summary plus the profile counts.
 */
open class MemberData : MemberThinData() {
    @SerializedName("follower_count") @JvmField var followersCount: Int = 0
    @SerializedName("following_count") @JvmField var followingCount: Int = 0
    @SerializedName("introduction") @JvmField var introduction: IntroductionData = IntroductionData()
    @SerializedName("ambassador_level_id") @JvmField var ambassadorLevelId: Long = 0L
    // -1 when the member has no progress in the course being listed.
    @SerializedName("course_progress") @JvmField var courseProgress: Int = -1
    @SerializedName("is_invite_placeholder") @JvmField var isInvitePlaceholder: Boolean = false
    // The member's connected clients; non-empty while the member is online.
    @SerializedName("clients") @JvmField var clients: List<Any> = emptyList()
}
