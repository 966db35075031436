// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: what a meeting session joins: the meeting and the attendee's credentials.
package com.amazonaws.services.chime.sdk.meetings.session

class MeetingSessionConfiguration(
    createMeetingResponse: CreateMeetingResponse,
    createAttendeeResponse: CreateAttendeeResponse
) {
    val meetingId: String = createMeetingResponse.Meeting.meetingId
    val externalMeetingId: String? = createMeetingResponse.Meeting.externalMeetingId
    val mediaRegion: String = createMeetingResponse.Meeting.mediaRegion
    val mediaPlacement: MediaPlacement = createMeetingResponse.Meeting.mediaPlacement
    val credentials: MeetingSessionCredentials = MeetingSessionCredentials(
        createAttendeeResponse.Attendee.attendeeId,
        createAttendeeResponse.Attendee.externalUserId,
        createAttendeeResponse.Attendee.joinToken
    )
}
