// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: meeting session status codes.
package com.amazonaws.services.chime.sdk.meetings.session

enum class MeetingSessionStatusCode(val value: Int) {
    OK(0),
    Left(1),
    AudioJoinedFromAnotherDevice(2),
    AudioDisconnectAudio(3),
    AudioAuthenticationRejected(4),
    AudioCallAtCapacity(5),
    AudioCallEnded(6),
    AudioInternalServerError(7),
    AudioServiceUnavailable(8),
    AudioDisconnected(9),
    ConnectionHealthReconnect(10),
    NetworkBecamePoor(11),
    VideoServiceFailed(12),
    VideoAtCapacityViewOnly(13),
    AudioServerHungup(14)
}
