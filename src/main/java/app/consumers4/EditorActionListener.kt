/*
 * Forwards keyboard editor actions to the edit model and returns its result. While model events
 * are suspended it returns false, so the action counts as unhandled.
 */
package app.consumers4

import android.view.KeyEvent
import android.widget.TextView
import com.syrino.android.app.component.edit.EditComponent

class EditorActionListener(@JvmField val component: EditComponent) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (!component.model.areEventsSuspended()) {
            return component.model.signalEditorAction(actionId, event)
        }
        return false
    }
}
