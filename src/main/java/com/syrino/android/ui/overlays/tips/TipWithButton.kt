/*
 * Shows a tip bubble with one button as a single-instance overlay, with its arrow above or below
 * the bubble depending on where the target sits. create() stores the tip text, button text, target
 * and arrow direction as dialog arguments. isFacingUp reads the direction to pick the layout, and
 * onInitializeLayout reads the rest once the view is built. On dismissal, the target's view
 * returns to the z-order it had before it was raised.
 */
package com.syrino.android.ui.overlays.tips

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView
import app.ui.callbacks.MultiClickListener
import app.ui.deferred.FragmentPostRunnable

class TipWithButton : BaseOverlay() {

    lateinit var tipLayout: LinearLayout
    lateinit var tipContent: LinearLayout
    lateinit var tipText: CustomTextView
    lateinit var tipButton: ButtonView
    lateinit var tipPointer: View

    var tipTarget = TipTarget.empty()
        private set

    /**
     * Lazy, so the argument is read once, when getLayoutResource first asks for it during
     * onCreateView.
     */
    val isFacingUp by lazy { getArgumentSafe("tip_arrow_facing_up", false) }

    override fun getLayoutResource(): Int {
        return if (isFacingUp) {
            R.layout.overlay_tip_with_button_up
        } else {
            R.layout.overlay_tip_with_button_down
        }
    }

    override fun onInitializeLayout(view: View) {
        // Both the up and down layouts must contain all five ids, or the !! throws.
        tipLayout = view.findViewById<LinearLayout>(R.id.tip_layout)!!
        tipContent = view.findViewById<LinearLayout>(R.id.tip_content)!!
        tipText = view.findViewById<CustomTextView>(R.id.tip_text)!!
        tipButton = view.findViewById<ButtonView>(R.id.tip_button)!!
        tipPointer = view.findViewById<View>(R.id.tip_pointer)!!

        ColorPainter.paintBackground(tipContent, R.color.grey_2)
        tipText.setText(getArgumentSafe("tip_text", MNString.EMPTY))
        tipButton.buttonModel = ButtonViewModel.asTipButton(getArgumentSafe("button_text", MNString.EMPTY))
        tipButton.setOnClickListener(MultiClickListener(this, 4))
        // Replaces the empty default; if onDismiss runs before this, it resets an empty target and
        // nothing changes.
        tipTarget = getArgumentSafe("tip_target", TipTarget.empty())

        view.post(FragmentPostRunnable(this, 3))
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Restores the z-order set aside by bringTargetViewFront; does nothing if the target
        // carries no view.
        tipTarget.resetTargetViewBack()
    }

    companion object {
        @JvmStatic
        fun create(tip: MNString, target: TipTarget): TipWithButton {
            // The button text defaults to the got_it string resource; every overload ends in the
            // MNString, MNString version.
            return create(tip, MNString.fromStringRes(R.string.got_it), target)
        }

        @JvmStatic
        fun create(tip: String, target: TipTarget): TipWithButton {
            return create(MNString.fromString(tip), MNString.fromStringRes(R.string.got_it), target)
        }

        @JvmStatic
        fun create(tip: String, buttonText: String, target: TipTarget): TipWithButton {
            return create(MNString.fromString(tip), MNString.fromString(buttonText), target)
        }

        @JvmStatic
        fun create(tip: MNString, buttonText: MNString, target: TipTarget): TipWithButton {
            return TipWithButton().apply {
                // The arrow faces up when the target's bottom is above the middle of the screen:
                // on a 2000 px screen, y 300 plus height 200 gives 500 < 1000, so it faces up.
                val isFacingUp = target.y + target.height < Config.getScreenHeight() / 2
                HackUtil.attachDialogArgs(
                    this,
                    mapOf(
                        "tip_text" to tip,
                        "button_text" to buttonText,
                        "tip_target" to target,
                        "tip_arrow_facing_up" to isFacingUp
                    )
                )
            }
        }
    }
}
