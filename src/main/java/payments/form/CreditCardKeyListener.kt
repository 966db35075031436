/*
 * Handles IME editor actions for a credit card field. Done hides the keyboard and signals form
 * submission on the composite model, and Next moves focus to the given component's model. Any
 * other action id returns false, so it is left unhandled.
 */
package payments.form

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.ui.components.todo_base.BaseComponent

class CreditCardKeyListener(
    private val component: BaseComponent<*, *>?,
    private val composite: CreditCardComposite
) : MNTriResponder<Boolean, EditModel, Int, KeyEvent> {

    override fun accept(sender: EditModel, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                AppUtil.hideKeyboard()
                composite.model.signalFormSubmit()
                handled = true
            }
            EditorInfo.IME_ACTION_NEXT -> {
                // With a null component or null model, Next still returns true, so the action is
                // consumed while focus stays where it is.
                component?.let { it.model?.requestFocus() }
                handled = true
            }
        }
        return handled
    }
}
