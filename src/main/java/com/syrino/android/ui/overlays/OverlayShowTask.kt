package com.syrino.android.ui.overlays

import android.app.AlertDialog
import android.os.CountDownTimer
import android.view.View
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_DURATION
import com.syrino.android.ui.overlays.ComponentOverlay.Companion.ANIMATION_TICKS

/**
 * Counts ANIMATION_DURATION ms, fading the overlay's view in from transparent to opaque; the
 * counterpart of OverlayFadeTimer. The dialog and overlay stay shown at the end.
 */
class OverlayShowTask(
        private val dialog: AlertDialog,
        private val overlay: ComponentOverlay,
        private val view: View) : CountDownTimer(ANIMATION_DURATION, ANIMATION_TICKS) {

    init {
        view.alpha = 0f
    }

    override fun onTick(millisUntilFinish: Long) {
        view.alpha = 1f - millisUntilFinish.toFloat() / ANIMATION_DURATION
    }

    override fun onFinish() {
        view.alpha = 1f
    }
}
