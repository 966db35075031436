/*
 * Runs one of three deferred calls chosen by kind, casting first and second to the types that
 * branch needs. Any kind other than 0 or 1 takes the last branch. A wrong type throws
 * ClassCastException only when run() executes.
 */
package app.dispatch2

import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryViewHolder
import org.amazon.chime.webrtc.VideoFileRenderer
import org.amazon.chime.webrtc.VideoFrame

class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (first as AudioRendererEventListener.EventDispatcher).let { dispatcher ->
                dispatcher.audioSinkError(second as Exception)
            }
            1 -> (first as NetworkCategoryAdapter).updateHolder(second as NetworkCategoryViewHolder)
            else -> VideoFileRenderer.b(first as VideoFileRenderer, second as VideoFrame)
        }
    }
}
