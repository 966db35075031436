/*
 * Handles the video_transcoding_update realtime event. It parses the JSON as
 * VideoTranscodingFinishedData, broadcasts that data locally in a Bundle under
 * event:data:video_transcoding_finished, and then hands it to the feed model as a post update.
 * Other event names do nothing.
 */
package com.syrino.android.app.realtime.events

import android.os.Bundle

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter

import timber.log.Timber

class VideoUploadActivityEvent : RealtimeEvent() {
    override fun parseAndProcess(
        eventName: String,
        json: String,
    ) {
        when (eventName) {
            "video_transcoding_update" -> {
                val data: VideoTranscodingFinishedData = JsonConverter.deserializeVideoTranscodingFinishedData(json)
                Timber.d("Received Event: Video Transcoding Finished: %s", this)

                val bundle =
                    Bundle().apply {
                        putSerializable("Key::video_transcoding_finished_data", data)
                    }

                // Receivers get the data from the Bundle and do not depend on the feed model
                // update that follows.
                BroadcastUtil.sendLocalBroadcast("event:data:video_transcoding_finished", bundle)

                Feed.realtimePostUpdate(data)
            }
        }
    }

    override fun getEvents(): Array<String> =
        arrayOf(
            "video_transcoding_update",
        )
}
