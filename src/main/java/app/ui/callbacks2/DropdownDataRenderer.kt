/*
 * Renders a dropdown entry as text: the data renderer maps the item to a String, which the
 * dropdown turns into a view under the given parent.
 */
package app.ui.callbacks2

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent

class DropdownDataRenderer(
  private val dropdown: DropdownComponent<*>,
  private val dataRenderer: MNResponder<Any?, Any?>
): MNTriResponder<Any?, Any?, Any?, Any?> {
  override fun accept(t: Any?, u: Any?, v: Any?) =
    dropdown.createTextView(dataRenderer.accept(t) as String, u as ViewGroup, v as Boolean)
}
