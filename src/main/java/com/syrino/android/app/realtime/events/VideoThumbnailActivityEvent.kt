/*
 * Handles the video_thumbnail_captured realtime event. It parses the JSON into thumbnail data,
 * broadcasts that data locally in a Bundle under event:data:video_thumbnail_updated, and then
 * passes it to the feed model as an asset update. Any other event name is ignored.
 */
package com.syrino.android.app.realtime.events

import android.os.Bundle

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter

import timber.log.Timber

class VideoThumbnailActivityEvent : RealtimeEvent() {
    override fun parseAndProcess(
        eventName: String,
        json: String,
    ) {
        when (eventName) {
            "video_thumbnail_captured" -> {
                val data = JsonConverter.deserializeVideoThumbnailCapturedData(json)
                Timber.d("Received Event: Video Thumbnail Captured: %s", this)
                val bundle =
                    Bundle().apply {
                        // putSerializable requires the data to be Serializable, and receivers must
                        // read it back under this same key.
                        putSerializable("Key::thumbnail_data", data)
                    }

                BroadcastUtil.sendLocalBroadcast("event:data:video_thumbnail_updated", bundle)

                Feed.realtimeAssetUpdate(data)
            }
        }
    }

    override fun getEvents(): Array<String> =
        arrayOf(
            "video_thumbnail_captured",
        )
}
