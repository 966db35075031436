/*
 * Fades a view out over ANIMATION_DURATION, updating every ANIMATION_TICKS milliseconds, then
 * dismisses the alert dialog and the overlay.
 */
package com.syrino.android.ui.overlays

import android.app.AlertDialog
import android.os.CountDownTimer
import android.view.View
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_DURATION
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_TICKS
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.INITIAL_ALPHA

class OverlayFadeTimer(
        private val dialog: AlertDialog,
        private val overlay: ComponentOverlay,
        private val view: View) : CountDownTimer(ANIMATION_DURATION, ANIMATION_TICKS) {

    /* ---------------------------
            Overrides
        --------------------------- */
    override fun onTick(millisUntilFinish: Long) {
        // percentage is the fraction of time left, and the next two lines reduce to view.alpha =
        // percentage; with 150 of 300 ms left, alpha is 0.5.
        val percentage = millisUntilFinish.toFloat() / ANIMATION_DURATION
        val alpha = (-INITIAL_ALPHA * percentage + INITIAL_ALPHA)
        view.alpha = 1 - alpha
    }

    override fun onFinish() {
        dialog.dismiss()
        overlay.dismiss()
    }
}
