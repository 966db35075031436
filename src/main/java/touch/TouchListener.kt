/*
 * Acts as a touch listener in two modes chosen by kind: kind 0 forwards touches to a
 * DragStartHelper and returns its answer, and any other kind lets a debug text view be dragged
 * around the screen. Dragging keeps the last touch point in DebugHelper.debugAlpha and debugScale,
 * which every instance shares, and moves the view by changing its left and top margins.
 */
package touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.DragStartHelper
import com.syrino.android.app.managers.Config
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.ui.views.CustomTextView
import kotlin.math.roundToInt

class TouchListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                return (target as DragStartHelper).onTouch(view, event)
            }
            else -> {
                val debugView = target as CustomTextView
                if (event.action == MotionEvent.ACTION_DOWN) {
                    DebugHelper.debugAlpha = event.rawX
                    DebugHelper.debugScale = event.rawY
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Move the view along with the touch, kept within the screen
                    val layoutParams = debugView.layoutParams as ViewGroup.MarginLayoutParams
                    // For example, a down at rawX 100 with leftMargin 50, followed by a move to
                    // rawX 130, gives nextX 80, which is then clamped to the range from 0 to the
                    // screen width minus the view width. coerceIn throws IllegalArgumentException
                    // if the view is wider or taller than the screen, because the upper bound
                    // would then fall below zero.
                    val nextX = event.rawX + layoutParams.leftMargin - DebugHelper.debugAlpha
                    layoutParams.leftMargin = nextX.roundToInt().coerceIn(0, Config.getScreenWidth() - view.width)
                    val nextY = event.rawY + layoutParams.topMargin - DebugHelper.debugScale
                    layoutParams.topMargin = nextY.roundToInt().coerceIn(0, Config.getScreenHeight() - view.height)
                    // The touch point is stored back, so the next move is measured from where
                    // the finger last was.
                    DebugHelper.debugAlpha = event.rawX
                    DebugHelper.debugScale = event.rawY
                }

                // Returning true for every event, ACTION_DOWN included, keeps later move events
                // coming to this listener.
                return true
            }
        }
    }
}
