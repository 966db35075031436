/*
 * Plays a VideoSource with ExoPlayer and feeds its progress into the shared video status. The
 * constructor picks a media source from the source type. initializePlayer registers a listener,
 * cues the start position and attaches a PlayerView, and the listener turns ExoPlayer states and
 * errors into state codes through updateStatusState. A main-thread Handler carries the one-second
 * playhead poll and the delayed dialog and completion callbacks, and each
 * removeCallbacksAndMessages(null) clears all of them. For access-controlled sources, a source
 * error fetches a fresh streaming URI, rebuilds the media source and cues it again at the last
 * playhead.
 */
package com.syrino.android.features.media.video.players

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/**
 * Wrapper for the 'ExoPlayer' media player.
 */
class ExoPlayerProxy(handler: SubscriptionHandler, fragment: Fragment, source: VideoSource, listener: PlayerListener) :
    BasePlayer(handler, fragment, source, listener)
{
    /**
     * Posts to the main looper, so the poll and the delayed callbacks run on the main thread along
     * with the player and dialog calls.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val playheadPoller = Runnable { updatePlayhead() }
    val player: SimpleExoPlayer
    /**
     * Reassigned when a source error leads to a refreshed streaming URI, and cuePlayhead always
     * hands the current value to the player.
     */
    private var mediaSource: BaseMediaSource

    init
    {
        player = SimpleExoPlayer.Builder(mContext).build()
        // All media sources built here share one HTTP factory whose user agent carries the app
        // name.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(mContext, AppUtil.getAppName()))
        val videoUri = mVideoSource.streamingUri
        // The dash and hls types read mVideoSource.uri. The mighty type reads streamingUri and
        // picks HLS, DASH or progressive from streamingMimeType. Any other type plays
        // progressively from uri.
        mediaSource = when(mVideoSource.type)
        {
            "video/dash" ->
            {
                Timber.d("Initializing Player for DASH...")
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
            "video/hls" ->
            {
                Timber.d("Initializing Player for DASH...")
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
            "video/mighty" ->
            {
                when
                {
                    MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType) ->
                    {
                        Timber.d("Initializing Player for Access Controlled HLS...")
                        HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                    }
                    MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType) ->
                    {
                        Timber.d("Initializing Player for Access Controlled DASH...")
                        DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                    }
                    else ->
                    {
                        Timber.d("Initializing Player for Access Controlled MP4...")
                        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
                    }
                }
            }
            else ->
            {
                Timber.d("Initializing Player for MP4...")
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mVideoSource.uri))
            }
        }
    }

    /**
     * Sets up the listener, cues the start position and shows the view, and onNext fires as soon
     * as setup returns rather than when playback is ready.
     */
    override fun initializePlayer(initialPlayheadPosition: Int, onNext: MNAction?, onError: MNConsumer<String>?)
    {
        Timber.d("Initializing ExoPlayer...")
        player.addListener(object: Player.Listener
        {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
            {
                when(playbackState)
                {
                    Player.STATE_BUFFERING ->
                    {
                        // While buffering, a black loading dialog is shown, and the lambda given
                        // to it pauses the player.
                        LoadingDialog.showBlack { pause() }
                        Timber.d("Video Buffering at ${player.currentPosition}...")
                    }
                    Player.STATE_ENDED ->
                    {
                        Timber.d("Video Ended")
                        // The dialog closes 800 ms later, but a READY state that arrives first
                        // clears this pending close along with everything else on mainHandler.
                        mainHandler.postDelayed({ LoadingDialog.close() }, 800)
                        updateStatusState(20)
                    }
                    Player.STATE_IDLE -> Timber.w("Player Idle. No Media!")
                    Player.STATE_READY ->
                    {
                        LoadingDialog.close()
                        // Clears the queued poll and any delayed close before updatePlayhead posts
                        // a new poll, so repeated READY events do not stack extra polls.
                        mainHandler.removeCallbacksAndMessages(null)
                        // Example: READY with playWhenReady true sets state 10, then
                        // updatePlayhead at once sets 11 and schedules the next poll. With
                        // playWhenReady false, the state stays 12 and no poll is scheduled.
                        if(player.playWhenReady)
                        {
                            Timber.d("Playback Started...")
                            updateStatusState(10)
                        }
                        else
                        {
                            Timber.d("Playback Paused...")
                            updateStatusState(12)
                        }
                        updatePlayhead()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException)
            {
                LoadingDialog.close()
                // Clears every pending mainHandler task, which stops the playhead poll and cancels
                // any delayed dialog close or completion callback.
                val onFailure = Runnable { mainHandler.removeCallbacksAndMessages(null) }
                when(error!!.type)
                {
                    ExoPlaybackException.TYPE_SOURCE ->
                    {
                        // Only access-controlled sources with streamingFetchCount at most 2 are
                        // retried, and every other source error ends in state 900.
                        Timber.w("Media source exception occurred: ${error.message}")

                        // Fetch a fresh streaming URI for access controlled videos and try again
                        if(mVideoSource.type == "video/mighty" && mVideoSource.streamingFetchCount <= 2)
                        {
                            // State 100 covers the refetch, and both observers skip updates in
                            // that state.
                            updateStatusState(100)
                            mVideoSource.fetchStreamingUri(mHandler,
                                {
                                    // Rebuilds the source from the new URI and cues it at the last
                                    // known playhead, which first resets the state to 0 and then
                                    // prepares again.
                                    mediaSource = buildStreamingSource()
                                    cuePlayhead(mVideoStatus.playhead)
                                },
                                {
                                    updateStatusState(900)
                                    onFailure.run()
                                })
                        }
                        else
                        {
                            updateStatusState(900)
                            onFailure.run()
                        }
                    }
                    ExoPlaybackException.TYPE_RENDERER ->
                    {
                        Timber.e("Video renderer exception occurred: ${error.message}")
                        updateStatusState(900)
                        onFailure.run()
                    }
                    ExoPlaybackException.TYPE_UNEXPECTED ->
                    {
                        Timber.e("Unexpected playback exception occurred: ${error.message}")
                        updateStatusState(900)
                        onFailure.run()
                    }
                }
            }
        })

        // Sets the media source, prepares, seeks and applies autoPlay before the view is attached.
        cuePlayhead(initialPlayheadPosition)
        val playerView = PlayerView(mContext)
        playerView.player = player
        attachPlayerView(playerView)
        MNCallback.safeInvoke(onNext)
    }

    override fun destroyPlayer()
    {
        Timber.d("Destroying Player...")
        player.release()
        // Also drops any queued poll or delayed callback, including a shutdownPlayer onComplete
        // that has not fired yet.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun shutdownPlayer(onComplete: MNAction?)
    {
        Timber.d("Shutting Down Player...")
        // destroyPlayer clears mainHandler, so calling it within the 800 ms delay below drops
        // onComplete.
        player.stop()
        //Log that the video was stopped BEFORE completion
        if(mVideoStatus.state != 20) updateStatusState(13)

        //Wait a moment after stopping the player to fire any callbacks.
        mainHandler.postDelayed({ MNCallback.safeInvoke(onComplete) }, 800)
    }

    /**
     * Initializes the player to a certain playhead position.
     * @param seconds initial playhead position in seconds
     */
    fun cuePlayhead(seconds: Int)
    {
        //Reset playback state
        if(mVideoStatus != null) { updateStatusState(0) }

        //Initialize the media source and get it cooking.
        player.setMediaSource(mediaSource)
        // Preparation completes asynchronously, so right after prepare the duration is usually
        // still unset and falls to 0 below.
        player.prepare()

        //Set playhead to Initial Cued Playhead Position, Given as an argument.
        var cuedPlayhead = TimeKeeper.secondsToMillis(seconds)
        //Determine media duration...
        var duration = if(player.duration == C.TIME_UNSET) 0L else player.duration

        //If we don't have a valid duration...
        if(duration <= 0)
        {
            // With duration 0 the replay reset is skipped and the status starts with duration 0,
            // and updatePlayhead fills in the duration once the player reports it.
            Timber.d("Could not determine duration on media initialization. Deferring...")
        }
        //We have a valid duration.
        else
        {
            //If cued playhead is beyond video end (i.e. we are replaying the video)...
            if(cuedPlayhead >= duration)
            {
                //Reset to zero.
                Timber.d("Video cue position reset to zero. Position was at or beyond video end.")
                // Example: a cue of 125 s on a 120 s video is past the end, so playback starts
                // from 0.
                cuedPlayhead = 0
            }
        }

        //If we are cuing to a position...
        if (cuedPlayhead > 0)
        {
            //Seek to the cued position.
            Timber.d("Cuing video playhead to $cuedPlayhead milliseconds")
            // A cue of 0 skips seeking and leaves the player at its start position.
            player.seekTo(cuedPlayhead)
        }

        //Initialize the video status.
        initializeStatus(TimeKeeper.millisToSeconds(player.currentPosition), TimeKeeper.millisToSeconds(duration))
        //If autoPlay is enabled, start playback, otherwise, leave the player paused.
        Timber.d("Video Player Initialized. Auto Play: ${mVideoSource.autoPlay}")
        // With autoPlay false the player stays paused, so READY later sets state 12 and no poll
        // runs.
        player.playWhenReady = mVideoSource.autoPlay
    }

    /**
     * Builds the access controlled media source from the current streaming URI and mime type.
     */
    private fun buildStreamingSource(): BaseMediaSource
    {
        // Repeats the access-controlled branch of the constructor, so a refreshed streamingUri and
        // streamingMimeType produce a matching source type.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(mContext, AppUtil.getAppName()))
        val videoUri = mVideoSource.streamingUri
        return when
        {
            MimeType.isTypeVideoHLSCompatible(mVideoSource.streamingMimeType) ->
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
            MimeType.isTypeVideoDASHCompatible(mVideoSource.streamingMimeType) ->
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
            else ->
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
        }
    }

    override fun play()
    {
        Timber.d("Play requested...")
        // Only flips playWhenReady, and the listener's READY branch then records state 10 and
        // restarts polling.
        player.playWhenReady = true
    }

    override fun pause()
    {
        Timber.d("Pause requested...")
        // The READY branch then sets state 12, clears the queued poll and does not post another.
        player.playWhenReady = false
    }

    override fun seek(seconds: Int)
    {
        Timber.d("Seek to $seconds seconds requested...")
        // A seek can pass through buffering and back to READY, which refreshes the state and the
        // playhead.
        player.seekTo(TimeKeeper.secondsToMillis(seconds))
    }

    /**
     * If the video is playing, updates the playhead, and sets the next poll. If the player is not playing, this halts the playhead poller.
     */
    private fun updatePlayhead()
    {
        //If we have not determined duration yet...
        if(!mVideoStatus.isDurationKnown)
        {
            //Take the duration from the player once it is known.
            if (player.duration != C.TIME_UNSET)
            {
                // The duration is taken on the first poll where the player reports it, which
                // covers the case cuePlayhead deferred.
                Timber.d("Duration Determined: ${player.duration}")
                mVideoStatus.duration = TimeKeeper.millisToSeconds(player.duration)
            }
        }
        //Playhead in seconds.
        mVideoStatus.playhead = TimeKeeper.millisToSeconds(player.currentPosition)
        Timber.d("Playhead: ${mVideoStatus.playhead} Seconds (${mVideoStatus.getPercentWatched()}%% Watched)")
        //When playing, poll for progress events
        if(player.playbackState == Player.STATE_READY && player.playWhenReady)
        {
            updateStatusState(11)
            // Each tick while playing sets state 11 and posts the next poll one second later. Once
            // paused, ended or buffering, no new poll is posted, and polling stops until the next
            // READY.
            mainHandler.postDelayed(playheadPoller, 1000L)
        }
    }
}
