package app.ui.runnables

import com.syrino.android.ui.overlays.tips.TipWithButton

/** Work posted to a view once it is laid out; kind 3 places a tip next to its target. */
class FragmentPostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val tip = target as TipWithButton
                val tipTarget = tip.tipTarget
                tipTarget.bringTargetViewFront()
                // The arrow points at the target's centre; the bubble sits below an up-facing
                // arrow and above a down-facing one.
                tip.tipPointer.x = (tipTarget.getTargetCenterX() - tip.tipPointer.width / 2).toFloat()
                tip.tipLayout.y = if (tip.getArgumentSafe("tip_arrow_facing_up", false)) {
                    (tipTarget.y + tipTarget.height).toFloat()
                } else {
                    (tipTarget.y - tip.tipLayout.height).toFloat()
                }
            }
        }
    }
}
