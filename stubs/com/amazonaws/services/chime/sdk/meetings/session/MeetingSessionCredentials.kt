// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the credentials an attendee joins with.
package com.amazonaws.services.chime.sdk.meetings.session

data class MeetingSessionCredentials(
    val attendeeId: String,
    val externalUserId: String,
    val joinToken: String
)
