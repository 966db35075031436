/*
 * Shows a dimless dialog whose root is a CutoutLayout holding one view supplied by the subclass,
 * and uses a shared static slot so show() displays at most one such overlay at a time.
 * onCreateView inflates the container and the subclass layout from getLayoutResource(), adds the
 * layout to the container, then hands it to onInitializeLayout(). The position, cutout and
 * background setters only take effect after that. show() claims activeInstance before attaching to
 * the main activity's fragment manager, and dismiss(), onDestroy() or a failed show release it.
 */
package com.syrino.android.ui.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import butterknife.ButterKnife
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.views.CutoutLayout

abstract class BaseOverlay : MBDialog() {
    companion object {
        /**
         * Set in show() and cleared in dismiss() or onDestroy(); while it is non-null, later show()
         * calls do nothing.
         */
        var activeInstance: MBDialog? = null

        @JvmStatic
        fun isShowing(): Boolean {
            // True as soon as show() claims the slot, before the dialog is attached, and stays
            // true until the slot is released.
            return activeInstance.isNotNull()
        }
    }

    var overlayView: View? = null
        private set
    lateinit var overlayContainer: CutoutLayout

    abstract fun getLayoutResource(): Int

    abstract fun onInitializeLayout(view: View)

    fun setOverlayY(yPosition: Float) {
        // Before onCreateView has run, overlayView is null and this does nothing.
        overlayView?.y = yPosition
    }

    fun setOverlayX(xPosition: Float) {
        overlayView?.x = xPosition
    }

    fun setCutoutTarget(target: TipTarget) {
        // overlayContainer is lateinit, so calling this or setBackgroundColor before onCreateView
        // throws.
        overlayContainer.setCutout(target)
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        overlayContainer.setBackgroundColor(color)
    }

    override fun isViewAvailable(): Boolean {
        return overlayView != null
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        activeInstance = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismiss() clears the slot unconditionally, but here only the holder may clear it, so
        // destroying an older overlay does not release a newer one.
        if (activeInstance === this) {
            activeInstance = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DimlessDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.overlay_container, container, false)
        overlayContainer = view as CutoutLayout
        overlayView = inflater.inflate(getLayoutResource(), overlayContainer, false)

        mUnbinder = ButterKnife.bind(this, overlayContainer)

        // addView throws if the child already has a parent, so any parent is removed first.
        val parent = overlayView?.let { it.parent as? ViewGroup }
        parent?.removeView(overlayView)
        overlayContainer.addView(overlayView)

        onInitializeLayout(overlayView!!)
        return overlayContainer
    }

    override fun show() {
        // Only one overlay is shown at a time
        if (activeInstance == null) {
            // The slot is claimed before the call, so a show() made during it is ignored.
            activeInstance = this
            try {
                show((MBApplication.getMainActivity() as FragmentActivity).supportFragmentManager)
            } catch (e: Throwable) {
                // Releases the slot so that one failed show does not block every later overlay,
                // then rethrows.
                activeInstance = null
                throw e
            }
            if (isStateSaved) activeInstance = null
        }
    }
}
