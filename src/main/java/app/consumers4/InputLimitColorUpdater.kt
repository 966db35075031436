package app.consumers4

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * Shows the remaining character count and switches to the warning color once
 * no more than 10% of the input limit is left.
 */
class InputLimitColorUpdater(val component: EditComponent) : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        // Goes negative once the input exceeds the limit, and that negative count is shown as is.
        val charsRemaining =
            component.model.inputLimit - component.binding.fieldInput.length()
        component.binding.fieldInputLimit.text = charsRemaining.toString()
        // Warning applies while remaining <= 10% of the limit; with a limit of 200, 20 or
        // fewer remaining warns, including 0 or negative.
        val isWarning =
            (charsRemaining / component.model.inputLimit.toFloat()) <= 0.10f
        component.binding.fieldInputLimit.setTextColor(
            if (isWarning)
                component.model.componentStyle.computeInputLimitWarningTextColor(component.model.themeContext)
                    .get(textView.context)
            else
                component.model.componentStyle.computeInputLimitTextColor(component.model.themeContext)
                    .get(textView.context)
        )
    }
}
