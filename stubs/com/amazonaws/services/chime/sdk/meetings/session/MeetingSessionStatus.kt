// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a meeting session status.
package com.amazonaws.services.chime.sdk.meetings.session

data class MeetingSessionStatus(val statusCode: MeetingSessionStatusCode?)
