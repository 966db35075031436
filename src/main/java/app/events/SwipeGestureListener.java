/*
 * Reports a swipe analytics event on every fling and returns false, so the fling is not consumed
 * and other handling still sees it.
 */
package app.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syrino.android.app.analytics.Analytics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
    {
        Analytics.sendGAEvent("user_gesture_interaction", "swipe", "post_face_pile");
        return false;
    }
}
