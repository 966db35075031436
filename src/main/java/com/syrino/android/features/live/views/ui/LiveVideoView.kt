/*
 * Plays a live stream with the IVS Player onto a centred SurfaceView, with a spinner on top. The
 * player is created and loaded from mediaUri when the view attaches and released when it detaches.
 * The SurfaceHolder callbacks hand the surface to whatever player exists, so attach and surface
 * creation may happen in either order. Player state drives the spinner, starting playback and the
 * volume. The surface size fits the aspect ratio inside maxWidth by maxHeight: first in
 * updateLayout, then again from the decoded video size. Not-available errors reload after a delay;
 * all other errors go to onVideoErrorHandler.
 */
package com.syrino.android.features.live.views.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toUri
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ViewUtil
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber
import java.nio.ByteBuffer

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
open class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), View.OnAttachStateChangeListener, SurfaceHolder.Callback {

    /**
     * Registering this view as the holder callback is what lets surfaceCreated and
     * surfaceDestroyed keep the surface field in step with the real surface.
     */
    private val surfaceView = SurfaceView(context).apply { holder.addCallback(this@LiveVideoView) }

    val spinner = SpinnerView(context).apply {
        setColor(0)
        setSize(56)
        invisible()
    }

    /**
     * Recomputed on every read. When either video dimension is still 0 it falls back to
     * MATCH_PARENT, which is what init gets, because aspectRatio is 0 there and so videoWidth is
     * 0.
     */
    val params: ViewGroup.LayoutParams
        get() {
            val lp: FrameLayout.LayoutParams =
                if (videoWidth > 0 && videoHeight > 0) LayoutParams(
                    videoWidth,
                    videoHeight
                ) else LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER
            return lp
        }

    /**
     * A single listener instance, so the one passed to removeListener on detach is the instance
     * added on attach.
     */
    val listener: Player.Listener = object : Player.Listener() {

            override fun onQualityChanged(quality: Quality) {
            }

            override fun onError(error: PlayerException) {
                // Each such error schedules one more reload, so reloads repeat every RETRY_TIMEOUT
                // while the stream stays unavailable.
                if (error.errorType == ErrorType.ERROR_NOT_AVAILABLE) {
                    // Stream is not available yet, try again later
                    postDelayed({ retryLoadingVideo() }, RETRY_TIMEOUT)
                } else {
                    onVideoErrorHandler?.accept(this@LiveVideoView)
                }
            }

            override fun onStateChanged(state: Player.State) {
                when (state) {
                    Player.State.BUFFERING -> spinner.visible()
                    Player.State.READY -> {
                        // Caps automatic quality at the first quality whose name contains
                        // LOW_DEFINITION. If no name matches, automatic quality is left uncapped.
                        if (shouldUseLowDefinition) {
                            val quality =
                                player?.qualities?.firstOrNull { quality -> quality.name.contains(LOW_DEFINITION) }
                            if (quality != null) player?.setAutoMaxQuality(quality)
                        }

                        player?.play()
                        // Mute state is applied on READY and also by setMute on a player that is
                        // already playing.
                        player?.setVolume(isMuted.iff(MUTE_VOLUME, UNMUTE_VOLUME))
                    }

                    Player.State.IDLE -> spinner.visible()
                    Player.State.PLAYING -> spinner.invisible()
                    else -> { }
                }
            }

            override fun onCue(cue: Cue) {
            }

            override fun onDurationChanged(duration: Long) {
            }

            override fun onSeekCompleted(time: Long) {
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                surfaceView.setBackgroundColorRes(R.color.transparent)
                // With a fixed height, the size computed by updateLayout is kept and only the
                // background changes.
                if (fixedHeight > 0) return

                // Example: a 1920x1080 video with 1080x1920 bounds gives a ratio of about 1.78 and
                // a width of 3413. That exceeds 1080, so the size becomes 1080 by 607.
                val ratio = width.toFloat() / height.toFloat()
                Timber.i("Current Ratio: $ratio")
                videoWidth = (maxHeight * ratio).toInt()
                videoHeight = maxHeight
                if (videoWidth > maxWidth) {
                    videoWidth = maxWidth
                    videoHeight = (maxWidth / ratio).toInt()
                }
                Timber.i("Video Width: " + videoWidth)
                Timber.i("Video Height: $videoHeight")
                // The surface's layout params are set directly here, and videoWidth and
                // videoHeight now hold the video-derived size. A later updateLayout call replaces
                // them with values from aspectRatio.
                ViewUtil.setLayoutParams(surfaceView, videoWidth, videoHeight)
            }

            override fun onMetadata(type: String, data: ByteBuffer) {
            }

            override fun onAnalyticsEvent(name: String, properties: String) {
            }

            override fun onRebuffering() {
            }
        }

    var player: Player? = null
    protected var surface: Surface? = null
    var mediaUri: Uri? = null
    var aspectRatio = 0F
    private var videoHeight = 0
    private var videoWidth = 0
    /**
     * These bounds default to the screen size and are overwritten by createWithBestMatch with the
     * container size.
     */
    private var maxHeight: Int
    private var maxWidth: Int
    var isMuted: Boolean = false
    var onVideoErrorHandler: MNConsumer<LiveVideoView>? = null
    var fixedHeight = 0
    var shouldUseLowDefinition: Boolean = false
    /**
     * Painted on the surface when it is created, and shown until the first video size change
     * switches it to transparent.
     */
    var surfaceBackgroundColor: MNColor

    init {
        maxWidth = Config.getScreenWidth()
        maxHeight = Config.getScreenHeight()
        surfaceBackgroundColor = MNColor.black
        // Must run before addView, because params reads the video size that updateLayout sets.
        updateLayout()

        addView(surfaceView, params)
        addView(
            spinner,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        )
        addOnAttachStateChangeListener(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Shows the spinner unless a player exists and is already playing.
        if (player.isNull() || player?.state != Player.State.PLAYING) spinner.visible()
        surfaceView.setBackgroundColor(surfaceBackgroundColor.get(this))
        surface = holder.surface
        // If no player exists yet, the surface is kept and handed over in onViewAttachedToWindow.
        player?.setSurface(surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surface = null
        player?.setSurface(null)
    }

    override fun onViewAttachedToWindow(v: View) {
        mediaUri?.let {
            // A fresh player is built on every attach, because detach releases the previous one.
            // Without a mediaUri no player is made, and play, pause and setMute do nothing.
            player = Player.Factory.create(context).apply {
                setAutoQualityMode(true)
                addListener(listener)
                load(it)
            }
        }

        // Covers a surface that was created before the player existed.
        surface?.let { player?.setSurface(it) }
    }

    /**
     * Releases the player and drops the reference, so play, pause or a pending retry do nothing
     * until a new player is created on attach.
     */
    override fun onViewDetachedFromWindow(v: View) {
        player?.removeListener(listener)
        player?.release()
        player = null
    }

    fun pause() {
        player?.pause()
    }

    fun play() {
        player?.play()
    }

    /**
     * Records the flag and applies it to the current player; it is applied again when the player
     * reaches READY.
     */
    fun setMute(muted: Boolean) {
        isMuted = muted
        player?.setVolume(isMuted.iff(MUTE_VOLUME, UNMUTE_VOLUME))
    }

    private fun retryLoadingVideo() {
        // Reloads into the same player. After detach the player is null, so a pending retry has no
        // effect.
        mediaUri?.let { player?.load(it) }
    }

    fun updateLayout() {
        // Example: fixedHeight 600, aspectRatio 1.5 and maxWidth 800 give a width of 900. That
        // exceeds 800, so the size becomes 800 by 533. An aspectRatio of 0 yields width 0, and
        // params then falls back to MATCH_PARENT.
        if (fixedHeight > 0) {
            videoHeight = fixedHeight
            videoWidth = (fixedHeight * aspectRatio).toInt()
            if (videoWidth > maxWidth) {
                videoWidth = maxWidth
                videoHeight = (maxWidth / aspectRatio).toInt()
            }
        } else {
            videoWidth = (maxHeight * aspectRatio).toInt()
            videoHeight = maxHeight
            if (videoWidth > maxWidth) {
                videoWidth = maxWidth
                videoHeight = (maxWidth / aspectRatio).toInt()
            }
        }
        surfaceView.layoutParams = params
    }

    companion object {

        /**
         * Matched as a substring of the player's quality names, not by exact equality.
         */
        const val LOW_DEFINITION = "360p"
        const val MUTE_VOLUME = 0.0f
        /**
         * Delay in milliseconds before reloading a stream that reported ERROR_NOT_AVAILABLE.
         */
        const val RETRY_TIMEOUT = 5_000L
        const val UNMUTE_VOLUME = 1.0f

        fun createWithBestMatch(
            context: Context,
            url: String,
            aspectRatio: Float,
            containerHeight: Int,
            containerWidth: Int
        ): LiveVideoView {
            // Init has already laid out with screen bounds and a zero aspect ratio. Setting the
            // container bounds and ratio and then calling updateLayout again resizes the surface
            // to fit the container.
            return LiveVideoView(context).apply {
                mediaUri = url.toUri()
                this.aspectRatio = aspectRatio
                this.maxHeight = containerHeight
                this.maxWidth = containerWidth
                surfaceBackgroundColor = MNColor.grey_1
                updateLayout()
            }
        }
    }
}
