/*
 * Gives the shutter press visual feedback: on finger down it repaints the circle and button
 * backgrounds, and on finger up it sets them to other colours.
 */
package app.listeners7


import com.syrino.android.R
import android.view.MotionEvent
import android.view.View
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.camera.components.CameraControlComponent

class ShutterTouchListener(val component: CameraControlComponent): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only down and up are matched, so cancel and move events leave the colours unchanged.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                ColorPainter.paintBackground(component.binding.shutterCircle,us.zoom.videomeetings.R.color.white)
                ColorPainter.paintBackground(component.binding.shutterButton,R.color.color_6)
            }

            MotionEvent.ACTION_UP -> {
                ColorPainter.paintBackground(component.binding.shutterCircle,R.color.grey_6)
                ColorPainter.paintBackground(component.binding.shutterButton,R.color.white_alpha20)
            }
        }
        // Returning false leaves the touch unconsumed, so the view's normal click handling,
        // including its click listener, still runs.
        return false
    }
}
