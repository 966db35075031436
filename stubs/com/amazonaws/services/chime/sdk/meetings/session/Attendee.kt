// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a meeting attendee as the create-attendee call returns it.
package com.amazonaws.services.chime.sdk.meetings.session

data class Attendee(
    val attendeeId: String,
    val externalUserId: String,
    val joinToken: String
)
