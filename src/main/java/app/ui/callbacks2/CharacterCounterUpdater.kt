/*
 * Refreshes the remaining-character counter of a legacy edit component from the current text
 * length, and recolors it when little room is left.
 */
package app.ui.callbacks2


import com.syrino.android.R
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.views.CustomTextView

class CharacterCounterUpdater(
  val component: LegacyEditComponent
) : (CustomTextView) -> Unit {
  override fun invoke(obj: CustomTextView) {
    val characterCount = component.model.inputLimit - (component.inputEditText.text?.length ?: 0)
    component.inputLimit.text = characterCount.toString()
    // This is the fraction of the limit still free. For example, a limit of 100 with 95 typed
    // leaves 5, giving 0.05, which is at or below 0.1 and so gets the error color.
    val percent = characterCount.toFloat() / component.model.inputLimit
    // Zero or fewer remaining is colored as an error too.
    val showAsError = percent <= 0.1f
    component.inputLimit.setTextColorRes(
      if (showAsError) R.color.color_17
      else R.color.grey_5
    )
  }
}
