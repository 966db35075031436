/*
 * Shows how many characters are left before the composer's input limit, so a limit of 280 with 30
 * typed sets "250", and the count goes negative once the text is longer than the limit.
 */
package app.ui.callbacks

import android.text.Editable
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.ui.views.CustomEditText

class InputLimitCounter(
        val composer: ComposerComponent,
        val editable: Editable
) : (CustomEditText) -> Unit {
    override fun invoke(view: CustomEditText) =
        view.setText((composer.model.getInputLimit() - editable.length).toString())
}
