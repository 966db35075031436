// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: reasons a capture source fails.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

enum class CaptureSourceError {
    Unknown,
    SystemFailure,
    ConfigurationFailure
}
