/*
 * Handles text changes in a billing address field. It clears the watched component's error once
 * non-blank text arrives, forwards the text to the supplied consumer, and then asks the composite
 * to recompute form completion.
 */
package payments.form

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.ui.components.LegacyEditComponent
import java.io.Serializable

class BillingAddressTextListener(
    private val component: LegacyEditComponent,
    private val onTextChange: MNConsumer<Any?>,
    private val composite: BillingAddressComposite
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(sender: Any?, value: Any?) {
        // A null or non-String value makes this cast throw before any of the steps below run.
        val newText = value as String
        val sender = sender as LegacyEditComponent
        // Clear a shown error as soon as the user types something non-blank
        if (newText.isNotBlank() && component.model.hasErrorText) {
            component.model.setErrorText("").markDirty()
        }
        onTextChange.accept(newText)
        composite.updateFormCompletion()
    }
}
