/*
 * Wraps the YouTube Android Player API behind BasePlayer so it can be driven like the other
 * players. The constructor commits a YouTubePlayerSupportFragment into a FrameLayout with a
 * generated id. initializePlayer attaches that container and starts the fragment with the API key.
 * On success it installs playback and state listeners, stores the player, seeds the status, and
 * loads or cues the video. Player events become updateStatusState calls. While the video plays,
 * pollPlaybackStatus reposts itself every second on a Handler to refresh mVideoStatus. The control
 * methods forward to the stored player and do nothing until initialization has succeeded.
 */
package com.syrino.android.features.media.video.players

import android.os.Handler
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber.Forest.d
import timber.log.Timber.Forest.e

class YouTubePlayerProxy(
    handler: SubscriptionHandler,
    fragment: Fragment,
    source: VideoSource,
    listener: PlayerListener,
) : BasePlayer(handler, fragment, source, listener) {

    /**
     * Runs both the one-second poll loop and the delayed shutdown callback, so one
     * removeCallbacksAndMessages(null) clears both kinds of pending work.
     */
    private val handler = Handler()
    /**
     * The id is generated at construction so the fragment transaction in init has a unique target
     * container to replace into.
     */
    private val playerContainer = FrameLayout(mContext).apply {
        id = View.generateViewId()
    }
    private val playerFragment = YouTubePlayerSupportFragment()

    /**
     * Stays null until onInitializationSuccess runs on a fresh, non-restored start, so every ?.
     * call on it is silently skipped before then.
     */
    private var youTubePlayer: YouTubePlayer? = null

    // Re-polls the playback status while the video is playing
    private val playheadUpdater: Runnable = Runnable { pollPlaybackStatus() }

    /**
     * Both helpers use the same package name, one to check whether the YouTube app is installed
     * and one to open its store page.
     */
    companion object {
        @JvmStatic
        fun isYouTubeInstalled(): Boolean {
            return OsUtil.isAppInstalled("com.google.android.youtube")
        }

        @JvmStatic
        fun openYouTubeInPlayStore() {
            AppUtil.launchPlayStorePage("com.google.android.youtube")
        }
    }

    /**
     * The fragment is placed into the container here, but the container only becomes visible once
     * initializePlayer attaches it.
     */
    init {
        mFragment.childFragmentManager
            .beginTransaction()
            .replace(playerContainer.id, playerFragment)
            .commit()
    }

    /**
     * Records the duration once, the first time the player reports a positive length, and updates
     * the playhead on every call. While isPlaying is true it reposts itself after 1000 ms, so a
     * minute of playback gives about 60 polls. When playback stops, the chain ends until onPlaying
     * starts it again.
     */
    fun pollPlaybackStatus() {
        youTubePlayer?.apply {
            if (!mVideoStatus.isDurationKnown && durationMillis > 0) {
                d("Duration Determined: $durationMillis")
                mVideoStatus.duration = TimeKeeper.millisToSeconds(durationMillis.toLong())
            }

            mVideoStatus.playhead = TimeKeeper.millisToSeconds(currentTimeMillis.toLong())
            d("Playhead: ${mVideoStatus.playhead} Seconds (${mVideoStatus.percentWatched}%% Watched)")

            if (isPlaying) {
                updateStatusState(11)
                handler.postDelayed(playheadUpdater, 1000)
            }
        }
    }

    override fun destroyPlayer() {
        d("Destroying Player...")
        // A null token removes every pending runnable on this handler, including the poll loop and
        // any queued shutdownPlayer completion.
        handler.removeCallbacksAndMessages(null)
        youTubePlayer?.release()
    }

    override fun initializePlayer(initialPlayheadPosition: Int, onInitialized: MNAction?, onError: MNConsumer<String>?) {
        d("Initializing YouTube...")

        attachPlayerView(playerContainer)

        // This value is used twice: it seeds the status and sets the start offset for loading or
        // cueing, so both agree on where playback begins.
        val startPlayheadMillis = TimeKeeper.secondsToMillis(initialPlayheadPosition).toInt()
        val videoId = UrlUtil.extractYouTubeVideoId(mVideoSource.uri)

        val onInitializedListener = object : YouTubePlayer.OnInitializedListener {

            override fun onInitializationSuccess(youtubeProvider: YouTubePlayer.Provider?, youtubePlayer: YouTubePlayer?, wasRestored: Boolean) {
                // Returning early on a restore skips the listener setup, skips storing the player
                // and never invokes onInitialized.
                if (wasRestored) {
                    // The restore sequence is ignored
                    return
                }

                // The listeners are attached before loadVideo or cueVideo is called, so events
                // from the first load are not missed.
                youtubePlayer?.apply {
                    setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                    setShowFullscreenButton(false)

                    setPlaybackEventListener(object: YouTubePlayer.PlaybackEventListener {
                        override fun onBuffering(buffering: Boolean) {
                            d("Video Buffering: $buffering")
                        }

                        override fun onPaused() {
                            d("Video Paused")
                            updateStatusState(12)
                        }

                        override fun onPlaying() {
                            d("Video Playing")
                            // Any pending poll is cleared before a new chain starts, so repeated
                            // onPlaying events never run two one-second loops at once.
                            handler.removeCallbacksAndMessages(null)
                            pollPlaybackStatus()
                        }

                        override fun onSeekTo(newPosition: Int) {
                            d("Video Seek: $newPosition")
                        }

                        override fun onStopped() {
                            d("Video Stopped")
                            updateStatusState(13)
                        }
                    })

                    setPlayerStateChangeListener(object: YouTubePlayer.PlayerStateChangeListener {
                        override fun onAdStarted() {
                            d("Video Ad Started")
                        }

                        override fun onError(errorReason: YouTubePlayer.ErrorReason?) {
                            e("Video Error: ${errorReason?.name ?: "Unknown"}")
                            updateStatusState(900)
                        }

                        override fun onLoaded(videoId: String?) {
                            d("Video Loaded: $videoId")
                        }

                        override fun onLoading() {
                            d("Video Loading")
                        }

                        override fun onVideoEnded() {
                            d("Video Ended")
                            updateStatusState(20)
                        }

                        override fun onVideoStarted() {
                            d("Video Started")
                            updateStatusState(10)
                        }
                    })
                }

                youTubePlayer = youtubePlayer

                // The status is initialized before the video is loaded, so the first poll after
                // onPlaying updates an already-seeded status.
                initializeStatus(startPlayheadMillis, 0)
                d("Video Player Initialized. Auto Play: ${mVideoSource.autoPlay}")
                // loadVideo starts playback at the offset, while cueVideo only prepares the video
                // at that offset and waits for play().
                if (mVideoSource.autoPlay) {
                    youTubePlayer?.loadVideo(videoId, startPlayheadMillis)
                } else {
                    youTubePlayer?.cueVideo(videoId, startPlayheadMillis)
                }

                MNCallback.safeInvoke(onInitialized)
            }

            // Only the raw initialization result is logged, and the caller receives a localized
            // message instead.
            override fun onInitializationFailure(youtubeProvider: YouTubePlayer.Provider?, youtubeResult: YouTubeInitializationResult?) {
                e("Video player initialization failure: ${youtubeResult?.name}")
                MNCallback.safeInvoke(onError, playerContainer.resolveString(R.string.error_youtube_initialization_failure))
            }
        }

        // A synchronous IllegalArgumentException is reported through the same onError message as
        // an asynchronous failure, so callers handle one error form.
        try {
            playerFragment.initialize(AppConfig.getYoutubeApiKey(), onInitializedListener)
        } catch (ex: IllegalArgumentException) {
            e("Could not initialize YouTube player: ${ex.message}")
            MNCallback.safeInvoke(onError, playerContainer.resolveString(R.string.error_youtube_initialization_failure))
        }
    }

    override fun pause() {
        d("Pause requested...")
        youTubePlayer?.pause()
    }

    override fun play() {
        d("Play requested...")
        youTubePlayer?.play()
    }

    override fun seek(seconds: Int) {
        d("Seek to $seconds seconds requested...")
        // The YouTube API seeks in whole milliseconds, so the seconds value is converted and
        // narrowed to Int.
        youTubePlayer?.seekToMillis(TimeKeeper.secondsToMillis(seconds).toInt())
    }

    override fun shutdownPlayer(onComplete: MNAction?) {
        d("Shutting Down Player...")
        // The player is not released here, which is left to destroyPlayer; onComplete is only
        // invoked after an 800 ms delay on the handler.
        handler.postDelayed(Runnable { MNCallback.safeInvoke(onComplete) }, 800)
    }
}
