/*
 * Runs one action chosen by caseId on target and secondary together; caseIds other than 2 or 3 do
 * nothing.
 */
package app.carousel.tasks


import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

/**
 * Runnable that performs one of several small actions on [target] and [secondary], chosen by [caseId].
 */
class PairActionRunnable(
  val target: Any,
  val secondary: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      2 -> {
        // Forwards the dispatcher's window index and media period id to the listener's
        // onDrmKeysRemoved callback.
        val dispatcher = this.target as DrmSessionEventListener.EventDispatcher
        (this.secondary as DrmSessionEventListener).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId)
      }
      3 -> {
        val appBar = this.target as AppBarLayout
        val header = this.secondary as DynamicTitleHeaderComponent
        // Each run registers a new OffsetChangedListener instance, so running case 3 twice adds
        // two listeners.
        appBar.addOnOffsetChangedListener(header.OffsetChangedListener())
      }
    }
  }
}
