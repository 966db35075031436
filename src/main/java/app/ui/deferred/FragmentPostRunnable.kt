/*
 * Runs one of three deferred UI steps chosen by caseId, casting target to the type that case
 * needs; any caseId other than 1 or 2 treats target as a TipWithButton.
 */
package app.ui.deferred

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.overlays.tips.TipWithButton

class FragmentPostRunnable(
    val target: Any,
    val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            1 -> {
                val fragment = target as BugReporterFragment
                if (!fragment.skipTitleFocus) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
            }
            2 -> (target as SolmeBexFragment).tabLayoutDriver.populate()
            else -> {
                val tip = target as TipWithButton
                tip.setCutoutTarget(tip.tipTarget)
                // Facing up puts the overlay just below the target (y plus height); otherwise it
                // sits above, ending at the target's top.
                if (tip.isFacingUp) {
                    val y = tip.tipTarget.y
                    tip.setOverlayY((tip.tipTarget.height + y).toFloat())
                } else {
                    tip.setOverlayY(tip.tipTarget.y.toFloat() - tip.tipLayout.height)
                }
                // Centres the pointer on the target: centre 200 and width 40 give x 180.
                tip.tipPointer.x = (tip.tipTarget.getTargetCenterX() - tip.tipPointer.width / 2).toFloat()
                tip.tipTarget.bringTargetViewFront()
            }
        }
    }
}
