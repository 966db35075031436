/*
 * Every branch value takes the single else case, so the subject is always treated as an
 * EditComponent. When it gains focus, the keyboard is shown for its input field unless events are
 * suspended or the model is disabled. The focus state is then stored and the component
 * re-rendered.
 */
package app.carousel.listeners

import android.view.View
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil

class FocusChangeListener(@JvmField val subject: Any, @JvmField val branch: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (branch) {
            else -> {
                val f = subject as EditComponent
                if (!f.getModel().areEventsSuspended() && hasFocus && f.getModel().isEnabled) {
                    AppUtil.showKeyboard(f.binding.fieldInput)
                }
                // The focus state is stored even while events are suspended or the field is
                // disabled, so the model always follows the view's focus.
                f.getModel().setHasFocus(hasFocus)
                f.renderAndPopulate()
            }
        }
    }
}
