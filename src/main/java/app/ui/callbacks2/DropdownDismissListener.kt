/*
 * Clears the dropdown's popup window reference once the popup is dismissed.
 */
package app.ui.callbacks2

import android.widget.PopupWindow
import com.syrino.android.ui.components.DropdownComponent

class DropdownDismissListener(
  private val dropdown: DropdownComponent<*>
) : PopupWindow.OnDismissListener {
  override fun onDismiss() {
    dropdown.popupWindow = null
  }
}
