/*
 * Stacks a video render view and a loading spinner in one centred frame. The view starts empty:
 * initialize adopts the given render view and adds it, then adds the spinner, so the spinner is
 * drawn over the video. markBusy and markIdle only toggle the spinner's visibility.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.SpinnerView

class LiveSpeakerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * initialize replaces this; until then, this instance is not a child of the frame.
     */
    var video: DefaultVideoRenderView = DefaultVideoRenderView(context)

    private val spinner = SpinnerView(context).apply {
        color = 0
        size = 56
        // Hidden at start, so nothing shows until markBusy is called.
        invisible()
    }

    fun initialize(
        video: DefaultVideoRenderView,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        this.video = video
        addView(
            video,
            LayoutParams(width, height).apply {
                gravity = Gravity.CENTER
            }
        )
        addView(
            spinner,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    fun markBusy() {
        spinner.visible()
    }

    fun markIdle() {
        spinner.invisible()
    }
}
