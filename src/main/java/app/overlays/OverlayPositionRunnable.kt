/*
 * Places a ComponentOverlay over the host dialog's window, raised above the keyboard, renders its
 * first layout, then posts a MultiEventRunnable with code 5 after delay ms.
 */
package app.overlays

import android.app.AlertDialog
import android.os.Handler
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.dispatch3.MultiEventRunnable
import com.syrino.android.ui.overlays.ComponentOverlay

class OverlayPositionRunnable(
    @JvmField val dialog: AlertDialog,
    @JvmField val overlay: ComponentOverlay,
    @JvmField val delay: Long
) : Runnable {
    override fun run() {
        val window = dialog.window!!.decorView
        val endOffset = ViewCompat.getRootWindowInsets(window)?.getInsets(Type.ime())?.bottom ?: 0
        // The y offset is minWidth plus the IME bottom inset, e.g. 40 + 300 = 340. With no
        // keyboard or no insets, the inset is 0.
        overlay.showAtLocation(window, overlay.gravity, 0, overlay.minWidth + endOffset)

        // Invoke first layout render
        overlay.component.renderLayout()

        Handler().postDelayed(
            MultiEventRunnable(
                overlay,
                dialog,
                5
            ), delay
        )
    }
}
