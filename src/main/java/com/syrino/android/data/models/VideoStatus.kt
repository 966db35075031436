/*
 * VideoStatus pairs a VideoSource with playback progress: playhead and duration in seconds, an
 * integer state code and a completion flag. create fills source, playhead and duration in one
 * call. percentWatched derives an integer percentage from playhead and duration, or -1 while
 * duration is unknown.
 */
package com.syrino.android.data.models

import com.syrino.android.extensions.toFancyString

import java.io.Serializable

/**
 * Used to keep track of an ongoing video
 */
class VideoStatus : Serializable
{
    companion object
    {
        private const val PERCENT_MULTIPLIER = 100

        @JvmStatic
        @JvmOverloads
        fun create(source: VideoSource, playhead: Int = 0, duration: Int = 0): VideoStatus
        {
            val status = VideoStatus()
            status.source = source
            status.playhead = playhead
            status.duration = duration
            return status
        }
    }

    /**
     * Original video source
     */
    var source: VideoSource = VideoSource()
        private set

    /**
     * Video playhead in seconds
     */
    @Volatile
    var playhead: Int = -1

    /**
     * Video end in seconds
     */
    @Volatile
    var duration: Int = -1
        set(value)
        {
            // Only the first positive duration sticks: after 120 is stored, later assignments such
            // as 0 or 130 are ignored, while zero or negative values can still be replaced.
            field = if (field > 0) field else value
        }

    /**
     * Has the video completed playing
     */
    var isComplete: Boolean = false
        private set

    var state: Int = 0

    val isDurationKnown: Boolean
        get() = duration > 0

    val percentWatched: Int
        // Uses integer division after multiplying, so playhead 45 and duration 120 give 4500 / 120
        // = 37.
        @JvmName("percentWatchedValue") get() = if (isDurationKnown) PERCENT_MULTIPLIER * playhead / duration else -1

    // The getter is renamed for the JVM because its default name, getPercentWatched, would clash
    // with this function.
    fun getPercentWatched(): Int = percentWatched

    fun updateState(newState: Int)
    {
        state = newState
    }

    fun markComplete()
    {
        isComplete = true
    }

    override fun toString(): String
    {
        val showMap = linkedMapOf(
                "Source" to source,
                "Playhead" to playhead,
                "Duration" to duration,
                "Is Complete" to isComplete
        )

        return toFancyString(showMap)
    }
}
