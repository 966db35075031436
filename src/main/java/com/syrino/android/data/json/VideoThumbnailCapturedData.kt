package com.syrino.android.data.json

/**
 * Realtime notice that a thumbnail was captured for an uploaded video; it carries the same
 * fields as the transcoding notice, with the thumbnail filled in.
 */
class VideoThumbnailCapturedData : VideoTranscodingFinishedData() {
    override fun isEmpty() = thumbnailUrl.isBlank()
}
