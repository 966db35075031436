/*
 * Wraps a component's view in a wrap-content PopupWindow and posts the work of showing it, with a
 * duration, to the UI thread. prepareRoot builds the view before the PopupWindow constructor runs,
 * so contentView already exists when minWidth is read.
 */
package com.syrino.android.ui.overlays

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.overlays.OverlayShowAction

class ComponentOverlay(
    val component: BaseComponent<*, *>
) : PopupWindow(prepareRoot(component), WRAP_CONTENT, WRAP_CONTENT) {

    companion object {
        /**
         * Fade settings: start and end alpha, total milliseconds, and milliseconds per tick, read
         * by OverlayFadeTimer.
         */
        const val INITIAL_ALPHA = 1f
        const val FINAL_ALPHA = 0f
        const val ANIMATION_DURATION = 300L
        const val ANIMATION_TICKS = 20L

        private fun prepareRoot(component: BaseComponent<*, *>): View {
            // Inflates with the application context and marks the model dirty before the root view
            // is handed to the constructor.
            component.createView(LayoutInflater.from(MBApplication.getContext()))
            component.model.markDirty()
            return component.rootView
        }
    }

    /* ---------------------------
        Properties
    --------------------------- */
    var gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    val minWidth: Int = contentView.context.resolveDimen(R.dimen.pixel_70dp)

    /* ---------------------------
        Public Methods
    --------------------------- */
    fun show(duration: Long) {
        AppUtil.runOnUiThread(
            OverlayShowAction(this, duration)
        )
    }
}
