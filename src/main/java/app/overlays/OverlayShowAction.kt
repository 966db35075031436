/*
 * Shows a ComponentOverlay above a transparent, touch-through dialog created on the main activity.
 * runThrows builds and shows the dialog first, then ties dismissal of both the dialog and the
 * overlay to the activity's destruction. It turns off overlay clipping and finally posts an
 * OverlayPositionRunnable, so positioning happens after the dialog's window is set up; delay is
 * passed on to that runnable.
 */
package app.overlays


import us.zoom.videomeetings.R
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.overlays.ComponentOverlay
import java.io.Serializable

class OverlayShowAction constructor(
    @JvmField val overlay: ComponentOverlay,
    @JvmField val delay: Long
) : MNAction, Serializable {

    override fun runThrows() {
        val mainActivity = MBApplication.getMainActivity()
        val dialog = AlertDialog.Builder(mainActivity)
            .setView(View(mainActivity))
            .setOnKeyListener(OverlayKeyListener)
            .create()
            .apply {
                window?.let { window ->
                    // Transparent, non-touchable and non-focusable host window for the overlay
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    // Clearing FLAG_DIM_BEHIND stops the dialog from darkening the activity
                    // beneath it.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    window.setBackgroundDrawable(
                        ColorDrawable(ContextCompat.getColor(mainActivity, R.color.transparent))
                    )
                    window.setLayout(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    window.attributes.gravity = overlay.gravity
                }
            }
            .apply { show() }

        MBApplication.getMainActivity().lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Dismissing both when the activity is destroyed keeps the dialog window and the
                // overlay popup from outliving it.
                override fun onDestroy(owner: LifecycleOwner) {
                    dialog.dismiss()
                    overlay.dismiss()
                }
            }
        )

        overlay.setClippingEnabled(false)

        // Posting defers positioning to a later turn of this thread's looper, after show() has
        // run.
        Handler().post(
            OverlayPositionRunnable(
                dialog,
                overlay,
                delay
            )
        )
    }
}
