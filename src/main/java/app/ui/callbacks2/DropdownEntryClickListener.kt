/*
 * Handles a tap on the dropdown entry at a fixed position by recording it as selected, notifying
 * any listener, and then closing and re-rendering the dropdown.
 */
package app.ui.callbacks2

import android.view.View
import com.syrino.android.ui.components.DropdownComponent

class DropdownEntryClickListener<T>(
  private val dropdown: DropdownComponent<T>,
  private val position: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    val selectedItem = dropdown.model.entries[position]
    dropdown.model.selectedItem = selectedItem
    dropdown.model.selectedItemListener?.accept(selectedItem)
    dropdown.closeDropdown()
    dropdown.renderAndPopulate()
  }
}
