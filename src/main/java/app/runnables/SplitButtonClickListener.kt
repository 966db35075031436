/*
 * Dispatches a click by kind: kind 0 and the fallback pass the target and the view to static
 * methods on its own class, kind 1 runs an action, and kind 2 forwards the right button click.
 */
package app.runnables

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.SplitButtonComponent

/** Shared click listener; [kind] selects how [target] handles the click. */
class SplitButtonClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         0 -> com.google.android.exoplayer2.ui.b.a(target as com.google.android.exoplayer2.ui.b, view)
         1 -> (target as MNAction).run()
         // The right click reaches the listener only when one is set and the model is enabled.
         2 -> (target as SplitButtonComponent).let { t ->
            if (t.rightButtonClickListener != null && t.model.isEnabled) t.rightButtonClickListener!!
                  .accept(t)
         }
         else -> com.belrozo.videobox.view.mm.v_2.i(target as com.belrozo.videobox.view.mm.v_2, view)
      }
   }
}
