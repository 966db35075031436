package app.carousel.tasks

import android.view.View
import android.view.ViewGroup
import androidx.room.InvalidationTracker
import com.google.android.exoplayer2.StreamVolumeManager
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.R
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment
import java.util.Arrays

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class MixedActionRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  /**
   * The cast is unchecked until it runs: a target whose type does not match caseId fails here with
   * ClassCastException.
   */
  override fun run() {
    when (caseId) {
      0 -> {
        val tracker = this.target as InvalidationTracker
        synchronized(tracker) {
          // Flag and table state are cleared under the tracker lock first, then under the inner
          // lock, and always in that order.
          tracker.g = false
          val tableTracker = tracker.i
          synchronized(tableTracker) {
            // Every observed-table flag is reset to false in place; the array keeps its length.
            Arrays.fill(tableTracker.b, false)
            tableTracker.d = true
          }
        }
      }
      1 -> (this.target as StreamVolumeManager).e()
      2 -> {
        val manager = this.target as com.google.android.exoplayer2.ui.b
        val minimalControls = manager.e
        if (minimalControls != null) {
          // INVISIBLE rather than GONE keeps the view's layout space when minimal mode is off.
          minimalControls.visibility = if (manager.A) View.VISIBLE else View.INVISIBLE
        }
        val timeBar = manager.j
        if (timeBar != null) {
          val layoutParams = timeBar.layoutParams as ViewGroup.MarginLayoutParams
          val dimensionPixelSize = manager.a.resources
            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom)
          // In minimal mode the bottom margin drops to zero; otherwise it takes the styled
          // progress margin dimension.
          layoutParams.bottomMargin = if (manager.A) 0 else dimensionPixelSize
          timeBar.layoutParams = layoutParams
          if (timeBar is DefaultTimeBar) {
            if (manager.A) {
              timeBar.hideScrubber(true)
            } else {
              val state = manager.z
              // State 1 hides the scrubber without animation, state 3 leaves it as it is, and any
              // other state shows it.
              if (state == 1) {
                timeBar.hideScrubber(false)
              } else if (state != 3) {
                timeBar.showScrubber()
              }
            }
          }
        }
        @Suppress("UNCHECKED_CAST")
        for (view in manager.y as ArrayList<View>) {
          // A view is hidden only when minimal mode is on and l(view) accepts it; every other view
          // is made visible.
          view.visibility = if (manager.A && manager.l(view)) View.INVISIBLE else View.VISIBLE
        }
      }
      3 -> {
        val composer = this.target as ComposerComponent
        composer.binding.contentEditText.bringPointIntoView(composer.binding.contentEditText.selectionStart)
      }
      else -> (this.target as NetworkListSendingFragment).strategy.goForward()
    }
  }
}
