// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: names of meeting event attributes.
package com.amazonaws.services.chime.sdk.meetings.analytics

enum class EventAttributeName {
    timestampMs,
    maxVideoTileCount,
    meetingStartDurationMs,
    meetingDurationMs,
    meetingErrorMessage,
    meetingStatus,
    poorConnectionCount,
    retryCount
}
