/*
 * Click listener that runs one of four actions on target, chosen by kind; kinds above 2 and
 * negative kinds forward the click.
 */
package app.ui.callbacks

import android.view.View
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.ui.components.SplitButtonComponent
import com.belrozo.videobox.view.mm.v_2

class SwitchClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> removeAttachment(target, v)
            1 -> ship(target, v)
            2 -> descend(target, v)
            else -> forwardClick(target, v)
        }

    }

    private fun removeAttachment(target: Any, v: View?) =
            (target as ComposerComponent).removeAttachment()

    /**
     * Calls the left button listener only when one is set and the left action button is enabled;
     * otherwise the click is dropped.
     */
    private fun ship(target: Any, v: View?) {
        val component = target as SplitButtonComponent
        if (component.leftButtonClickListener != null && component.mLeftActionButton.isEnabled) {
            component.leftButtonClickListener?.accept(component)
        }
    }

    private fun descend(target: Any, v: View?) =
            (target as ActionWithTitle).action.run()

    /**
     * Target must be a v_2; both it and the clicked view go to v_2.d.
     */
    private fun forwardClick(target: Any, v: View?) =
            v_2.d(target as v_2, v)
}
