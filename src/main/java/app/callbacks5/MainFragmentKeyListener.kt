/*
 * Handles the back key for MainFragment: when the main tab isn't selected, back selects it and
 * consumes the event; otherwise the event is left unhandled.
 */
package app.callbacks5

import android.view.KeyEvent
import android.view.View
import com.syrino.android.app.navigation.bottom.MainFragment

class MainFragmentKeyListener(val fragment: MainFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.mainTab.isSelected.not()) {
            fragment.mainTab.select()
            return true
        }
        return false
    }
}
