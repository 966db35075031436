// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a remote attendee's video stream.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

data class RemoteVideoSource(val attendeeId: String)
