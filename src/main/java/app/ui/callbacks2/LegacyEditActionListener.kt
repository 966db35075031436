/*
 * Passes editor actions to the component's handler unless events are suspended. With no handler,
 * or while events are suspended, it returns false and leaves the action unconsumed.
 */
package app.ui.callbacks2

import android.view.KeyEvent
import android.widget.TextView
import com.syrino.android.ui.components.LegacyEditComponent

class LegacyEditActionListener(
  private val editComponent: LegacyEditComponent
) : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    return editComponent.editorActionHandler?.let {
      if (!editComponent.model.areEventsSuspended()) {
        return it.accept(editComponent, actionId, event)
      } else {
        false
      }
    } ?: false
  }
}
