/*
 * Runs one deferred task chosen by type, casting first and second for it. Type 0 delivers a
 * possibly null location to a consumer, type 3 reports an audio codec error, and type 5 starts a
 * fade timer for an overlay's alert dialog. Types 1, 2, 4 and any other value delegate to
 * VideoSource.b with a frame.
 */
package app.dispatch3


import android.app.AlertDialog
import android.location.Location
import android.view.View
import androidx.core.util.Consumer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.OverlayFadeTimer
import org.amazon.chime.webrtc.VideoFrame
import org.amazon.chime.webrtc.VideoSource

// Runs one of several small tasks, chosen by [type].
class MultiEventRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(type) {
            // second may be null, and the consumer receives it as is.
            0 -> (first as Consumer<Location?>).accept(second as Location?)
            3 -> {
                val dispatcher: AudioRendererEventListener.EventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val e: Exception = second as Exception
                dispatcher.audioCodecError(e)
            }
            5 -> {
                val overlay: ComponentOverlay = first as ComponentOverlay
                val dialog: AlertDialog = second as AlertDialog
                // The overlay's dialog root view is captured now and handed to the fade timer with
                // the alert dialog.
                val rootView: View = overlay.contentView.rootView
                val task: OverlayFadeTimer = OverlayFadeTimer(dialog, overlay, rootView)
                // A new timer is created and started on every run, so running the same instance
                // twice starts two timers.
                task.start()
            }
            else -> VideoSource.b(first as VideoSource, second as VideoFrame)
        }
    }
}
