// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the media server addresses of a meeting.
package com.amazonaws.services.chime.sdk.meetings.session

data class MediaPlacement @JvmOverloads constructor(
    val audioFallbackUrl: String,
    val audioHostUrl: String,
    val signalingUrl: String,
    val turnControlUrl: String,
    val eventIngestionUrl: String? = null
)
