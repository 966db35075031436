package app.carousel.tasks

import android.view.View
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.ui.fragments.BaseInfoFragment
import java.util.Collections

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class LayoutRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      0 -> (this.target as androidx.room.b).r.onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList())
      1 -> {
        val manager = this.target as com.google.android.exoplayer2.ui.b
        val mainRow = manager.f
        val overflowRow = manager.g
        if (mainRow != null && overflowRow != null) {
          val availableWidth = manager.a.width - manager.a.paddingLeft - manager.a.paddingRight
          // Move every overflowed control back into the main row before measuring again.
          while (overflowRow.childCount > 1) {
            // Index childCount - 2 is the child just before that last one; each move inserts at
            // the front of the main row, so order is preserved.
            val index = overflowRow.childCount - 2
            val child = overflowRow.getChildAt(index)
            overflowRow.removeViewAt(index)
            mainRow.addView(child, 0)
          }
          val overflowButton = manager.k
          if (overflowButton != null) {
            overflowButton.visibility = View.GONE
          }
          var totalWidth = com.google.android.exoplayer2.ui.b.e(manager.i)
          // The main row's last child is left out of the width sum and is never moved to overflow.
          val lastIndex = mainRow.childCount - 1
          for (index in 0 until lastIndex) {
            totalWidth += com.google.android.exoplayer2.ui.b.e(mainRow.getChildAt(index))
          }
          // Example: available 300, sum 360 plus a 40 overflow button gives 400; children are
          // removed from the front until the total is 300 or less.
          if (totalWidth > availableWidth) {
            if (overflowButton != null) {
              overflowButton.visibility = View.VISIBLE
              totalWidth += com.google.android.exoplayer2.ui.b.e(overflowButton)
            }
            val movedViews = ArrayList<View>()
            for (index in 0 until lastIndex) {
              val child = mainRow.getChildAt(index)
              totalWidth -= com.google.android.exoplayer2.ui.b.e(child)
              movedViews.add(child)
              // At least one child is moved once overflow is detected, provided the main row has
              // more than one child.
              if (totalWidth <= availableWidth) {
                break
              }
            }
            if (movedViews.isNotEmpty()) {
              // The moved views are the first movedViews.size children, so one removeViews call
              // drops exactly them.
              mainRow.removeViews(0, movedViews.size)
              for (index in movedViews.indices) {
                // Inserting before the last child keeps that child at the end of the overflow row.
                val insertIndex = overflowRow.childCount - 1
                overflowRow.addView(movedViews[index], insertIndex)
              }
            }
            // When overflow occurs the animation below is skipped.
            return
          }
          val animatedView = manager.h
          // The start only happens when the view is visible and the animator is not already
          // started, so it is never restarted mid-run.
          if (animatedView != null && animatedView.visibility == View.VISIBLE && !manager.r.isStarted) {
            manager.q.cancel()
            manager.r.start()
          }
        }
      }
      2 -> {
        val target = this.target as FullTableOfContentsPopup
        val model = target.tableOfContentsComposite.getModel()
        // Forcing recalculation before markDirty makes the next refresh remeasure height instead
        // of reusing the old value.
        model.setForceHeightRecalculation(true)
        model.markDirty()
      }
      else -> {
        val fragment = this.target as BaseInfoFragment<*>
        val model = fragment.tableOfContents.getModel()
        model.setForceHeightRecalculation(true)
        model.markDirty()
      }
    }
  }
}
