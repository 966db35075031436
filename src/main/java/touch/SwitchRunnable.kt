/*
 * Runs one of five small UI actions on the stored target, chosen by kind, as a plain Runnable.
 * Each branch casts target to its own type, so a mismatched kind fails with ClassCastException
 * when it runs. Kinds above 3 or below 0 all fall to the last branch.
 */
package touch

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.room.e_2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import org.amazon.chime.webrtc.SurfaceTextureHelper

class SwitchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Passing flags 0 requests the keyboard with no extra show hints.
                inputManager.showSoftInput(view, 0)
            }
            1 -> {
                val helper = target as e_2
                helper.r.onQuery(helper.s, helper.t)
            }
            2 -> {
                val action = target as MNAction
                // The action is run through MNCallback.safeInvoke rather than being called
                // directly.
                MNCallback.safeInvoke(action)
            }
            3 -> {
                val adapter = target as LegacyComponentAdapter<*>
                adapter.notifyDataSetChanged()
            }
            else -> {
                val helper = target as SurfaceTextureHelper
                SurfaceTextureHelper.d(helper)
            }
        }
    }
}
