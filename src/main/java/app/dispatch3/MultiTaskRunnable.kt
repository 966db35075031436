/*
 * Runs one deferred task chosen by type, casting first and second for it. Type 0 passes a location
 * to a consumer, type 1 reports that the audio renderer was disabled along with its decoder
 * counters, and type 2 runs a callback only while a view is present. Any other type delegates to
 * VideoFileRenderer.c with a latch.
 */
package app.dispatch3


import com.syrino.android.extensions.isNotNull
import android.location.Location
import android.view.View
import androidx.core.util.Consumer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function0
import org.amazon.chime.webrtc.VideoFileRenderer

// Runs one of several small tasks, chosen by [type].
class MultiTaskRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(type) {
            0 -> {
                val consumer: Consumer<Location?> = first as Consumer<Location?>
                val location: Location? = second as Location?
                consumer.accept(location)
            }
            1 -> {
                val dispatcher: AudioRendererEventListener.EventDispatcher = first as AudioRendererEventListener.EventDispatcher
                val decoderCounters: DecoderCounters = second as DecoderCounters
                Objects.requireNonNull(dispatcher)
                // ExoPlayer's ensureUpdated synchronizes on the counters, so values written on the
                // decoder thread are visible here before disabled reports them.
                decoderCounters.ensureUpdated()
                dispatcher.disabled(decoderCounters)
            }
            2 -> {
                val view: View? = first as View?
                val action: Function0<Unit> = second as Function0<Unit>
                // The callback runs only when view.isNotNull() holds; otherwise this branch does
                // nothing.
                if (view.isNotNull()) {
                    action.invoke()
                }
            }
            else -> VideoFileRenderer.c(first as VideoFileRenderer, second as CountDownLatch)
        }
    }
}
