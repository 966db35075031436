/*
 * Shows the soft keyboard for the input when it gains focus, but only if events are not suspended
 * and the component is enabled.
 */
package app.ui.callbacks2

import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.components.LegacyEditComponent

class LegacyEditFocusListener(
  private val editComponent: LegacyEditComponent
) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    if (!editComponent.model.areEventsSuspended() && hasFocus && editComponent.model.isEnabled) {
      AppUtil.showKeyboard(editComponent.inputEditText)
    }
  }
}
