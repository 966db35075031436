/*
 * When a touch ends, runs the composer model's onTouch action and reports the action's result as
 * whether the touch was consumed.
 */
package app.listeners5

import android.view.MotionEvent
import android.view.View
import com.syrino.android.features.content.shared.ComposerBarComponent

class ComposerTouchListener(
    private val component: ComposerBarComponent
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            component.model.onTouch?.let {
                val taskSucceeded = it.run()
                // A null result, a missing action or any motion event other than ACTION_UP returns
                // false, which leaves the touch unconsumed.
                if (taskSucceeded != null) {
                    return taskSucceeded
                }
            }
        }
        return false
    }
}
