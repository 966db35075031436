// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a meeting as the create-meeting call returns it.
package com.amazonaws.services.chime.sdk.meetings.session

data class Meeting @JvmOverloads constructor(
    val externalMeetingId: String?,
    val mediaPlacement: MediaPlacement,
    val mediaRegion: String,
    val meetingId: String,
    val primaryMeetingId: String? = null
)
