/*
 * Handles text changes in a credit card field. It clears the edit model's error and left message,
 * forwards the text to the supplied consumer, and then updates the composite's form completion.
 */
package payments.form

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.payments.components.CreditCardComposite
import java.io.Serializable

class CreditCardTextListener(
    private val editModel: EditModel,
    private val onTextChange: MNConsumer<Any?>,
    private val composite: CreditCardComposite
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(sender: Any?, value: Any?) {
        val text = value as String
        val sender = sender as EditModel
        // The error clears on any change, including blank text, which differs from the billing
        // address listener.
        if (editModel.hasError) editModel.setLeftMessageText(com.syrino.android.app.models.strings.MNString.EMPTY).setHasError(false)
        onTextChange.accept(text)
        composite.updateFormCompleted()
    }
}
