package app.dispatch3


import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import android.app.AlertDialog
import android.location.Location
import android.view.View
import androidx.core.util.Consumer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.AndroidMemoryReading
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.OverlayShowTask
import org.amazon.chime.webrtc.VideoFrame
import org.amazon.chime.webrtc.VideoSource

// Runs one of several small tasks, chosen by [type].
class MultiEventRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Type selects the task and fixes the classes of first and second; any type above 5 is treated
     * as the video frame case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(type) {
            // The location may be null and is passed to the consumer as is.
            0 -> (first as Consumer<Location?>).accept(second as Location?)
            1 -> AppEventQueue.f(first as AccessTokenAppIdPair, second as SessionEventsState)
            2 -> OnDeviceProcessingManager.b(first as String, second as AppEvent)
            3 -> {
                val dispatcher: AudioRendererEventListener.EventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val e: Exception = second as Exception
                Util.castNonNull<AudioRendererEventListener>(dispatcher.b).onAudioCodecError(e)
            }
            4 -> {
                val collector: MemoryGaugeCollector = first as MemoryGaugeCollector
                val currentTime: Timer = second as Timer
                // A null reading is dropped rather than stored, so the readings list holds only
                // non-null entries.
                val androidMemoryReading: AndroidMemoryReading? = collector.b(currentTime)
                if (androidMemoryReading != null) {
                    collector.memoryMetricReadings.add(androidMemoryReading)
                }
            }
            5 -> {
                val overlay: ComponentOverlay = first as ComponentOverlay
                val dialog: AlertDialog = second as AlertDialog
                // The overlay's dialog root view is captured now and handed to the show task with
                // the alert dialog.
                val rootView: View = overlay.dialog.rootView
                val task: OverlayShowTask = OverlayShowTask(dialog, overlay, rootView)
                task.start()
            }
            else -> VideoSource.b(first as VideoSource, second as VideoFrame)
        }
    }
}
