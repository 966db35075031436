package com.syrino.android.features.live.repositories

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.models.LiveBroadcast
import timber.log.Timber
import java.util.Optional

/**
 * Joins live broadcasts on behalf of screens that have no subscription of their own.
 */
object LiveBroadcastsRepository
{
    /**
     * Joins the broadcast's live space as speaker; the result gives the Chime meeting and attendee,
     * or a null meeting and no attendee when joining failed.
     */
    @JvmStatic
    fun joinAsSpeaker(
        broadcast: LiveBroadcast,
        playAudio: Boolean,
        playVideo: Boolean,
        microphoneId: String,
        onResult: (Meeting?, Optional<Attendee>) -> Unit,
    ) {
        Timber.d("Joining LiveSpace ${broadcast.liveSpace.id} as speaker (audio: $playAudio, video: $playVideo, microphone: $microphoneId)")
        broadcast.joinAsSpeaker(
            MBApplication.getMainActivity(),
            MNConsumer { data -> onResult(data.meetingResponse.Meeting, Optional.of(data.attendeeResponse.Attendee)) },
            MNConsumer { error ->
                Timber.w("Joining as speaker failed: ${error.message}")
                onResult(null, Optional.empty())
            }
        )
    }
}
