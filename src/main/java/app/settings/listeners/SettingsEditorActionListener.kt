/*
 * Treats the keyboard's Done action in a settings edit field as a back press on the component,
 * passing true.
 */
package app.settings.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.syrino.android.features.settings.components.SettingsEditComponent

class SettingsEditorActionListener(
    private val component: SettingsEditComponent
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true marks Done as handled; any other action returns false, so the text view's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            component.onBackButtonPressed(true)
            return true
        }

        return false
    }
}
