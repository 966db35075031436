/*
 * Holds at most one MediaRecorder at a time. start() builds and starts it, then schedules a
 * delayed action on this meter. stop() and any failure during start both go through release(),
 * which stops, frees and drops the recorder.
 */
package com.syrino.android.features.live.models

import android.media.MediaRecorder
import app.callbacks3.SwitchingAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import timber.log.Timber

/**
 * Reports the microphone's input level (in dB) every 200 ms while started, by recording to nowhere
 * and polling the recorder's peak amplitude.
 */
class MicrophoneMeter private constructor(val levelConsumer: MNConsumer<Double>)
{
    companion object
    {
        @JvmStatic
        fun create(levelConsumer: MNConsumer<Double>) = MicrophoneMeter(levelConsumer)
    }

    var recorder: MediaRecorder? = null
        private set

    var isRunning = false
        private set

    fun start()
    {
        // A second start while running returns early instead of opening another recorder on the
        // microphone.
        if (isRunning) return
        try {
            @Suppress("DEPRECATION")
            recorder = MediaRecorder().apply {
                // MediaRecorder needs source, format, encoder and output set in this order, and
                // prepare() before start(); otherwise it throws.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile("/dev/null")
                prepare()
                start()
            }
            isRunning = true
            AppUtil.runAfterDelay(200L, SwitchingAction(this, 3))
        } catch (e: Exception) {
            Timber.w(e, "Microphone meter could not start")
            release()
        }
    }

    fun stop()
    {
        isRunning = false
        release()
    }

    private fun release()
    {
        // stop() throws when the recorder never started or received no data, as happens after a
        // failed start.
        try {
            recorder?.stop()
        } catch (e: Exception) {
            Timber.d("Microphone meter stopped before recording")
        }
        recorder?.release()
        recorder = null
    }
}
