package app.carousel.listeners

import android.view.View
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil

class FocusChangeListener(@JvmField val subject: Any, @JvmField val branch: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (branch) {
            0 -> {
                val f = subject as ListSelectionController
                // Focus is stored before refresh so the redraw sees the new state.
                f.hasFocus = hasFocus
                f.refresh()
                // Losing focus hides the selection and drops any pending selection.
                if (!hasFocus) {
                    f.setSelectionVisible(false)
                    f.pendingSelection = false
                }
            }
            else -> {
                val f = subject as EditComponent
                // The keyboard opens only on gaining focus while events are live and the field is
                // enabled; the focus signal and redraw below still run in every case.
                if (!f.getModel().areEventsSuspended() && hasFocus && f.getModel().isEnabled) {
                    AppUtil.showKeyboard(f.binding.fieldInput)
                }
                f.getModel().signalFocusChanged(hasFocus)
                f.renderAndPopulate()
            }
        }
    }
}
