package app.overlays

import android.content.DialogInterface
import android.view.KeyEvent
import com.syrino.android.contexts.MBApplication

/** Key events reaching an overlay's host dialog go on to the main activity, so the overlay never swallows them. */
object OverlayKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        MBApplication.getMainActivity().dispatchKeyEvent(event)
}
