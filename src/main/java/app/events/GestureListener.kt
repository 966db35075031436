package app.events

import android.view.GestureDetector
import android.view.MotionEvent

/** Gesture listener of the cheer list: claims the down event so flings and scrolls are detected. */
class GestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true
}
