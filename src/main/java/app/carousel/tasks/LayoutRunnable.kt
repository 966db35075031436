/*
 * Forces a table-of-contents model to recalculate its height and marks it dirty. caseId 2 reads
 * the model from a FullTableOfContentsPopup, and every other caseId reads it from a
 * BaseInfoFragment.
 */
package app.carousel.tasks

import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.ui.fragments.BaseInfoFragment

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class LayoutRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      2 -> {
        val target = this.target as FullTableOfContentsPopup
        val model = target.tableOfContentsComposite.getModel()
        model.setForceHeightRecalculation(true)
        model.markDirty()
      }
      else -> {
        // Any caseId but 2 lands here, so the target must be a BaseInfoFragment or the cast
        // throws.
        val fragment = this.target as BaseInfoFragment<*>
        val model = fragment.tableOfContents.getModel()
        model.setForceHeightRecalculation(true)
        model.markDirty()
      }
    }
  }
}
