package app.carousel.tasks

import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragment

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
      3 -> {
        val composer = this.target as ComposerComponent
        composer.binding.contentEditText.bringPointIntoView(composer.binding.contentEditText.selectionStart)
      }
      else -> (this.target as NetworkListSendingFragment).strategy.goForward()
    }
  }
}
