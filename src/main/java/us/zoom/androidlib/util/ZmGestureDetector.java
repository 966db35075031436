/*
 * Combines three detectors into one listener interface with mutually exclusive modes: the platform
 * GestureDetector for taps, long press, scroll and fling, a ZmScaleGestureDetector for pinch, and
 * a ZmMultiPointerScrollGestureDetector for multi-finger panning. onTouchEvent records the down
 * point and pointer state, then forwards each event only to the detectors the current TouchMode
 * allows. The inner listeners move mTouchMode from NONE to whichever gesture claims the sequence
 * first, which locks the other gestures out. ACTION_UP or ACTION_CANCEL clears all per-touch state
 * and, for a single-finger drag, reports onDragFinished with the last fling velocity.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmGestureDetector {
    private static final String TAG = "ZmGestureDetector";
    @NonNull
    private final GestureDetector mGestureDetector;
    @NonNull
    private final ZmScaleGestureDetector mScaleGestureDetector;
    @NonNull
    private final ZmMultiPointerScrollGestureDetector mMultiPointerScrollGestureDetector;

    /**
     * Starts as the logging SimpleZmOnGestureListener so callbacks have a target before
     * setOnGestureListener is called.
     */
    @NonNull
    private IZmOnGestureListener mListener;

    @NonNull
    private TouchMode mTouchMode = TouchMode.NONE;
    /**
     * Set on any second pointer down and cleared only on up or cancel, so once two fingers have
     * touched, no tap, double tap, long press or single drag is reported for the rest of the
     * sequence.
     */
    private boolean mIsMultiPointer;
    /**
     * Lets onLongPress fire only while a finger is still down.
     */
    private boolean mIsDuringTouch;

    private float mDownX;
    private float mDownY;
    /**
     * Written by onFling; stays 0 when the finger lifts without a fling.
     */
    private float mVelocityX;
    private float mVelocityY;
    /**
     * Raw screen position at the previous onDragging, used for the per-move deltas.
     */
    private float mLastDragRawX;
    private float mLastDragRawY;

    public ZmGestureDetector(@NonNull Context context) {
        mGestureDetector = new GestureDetector(context, new OnGestureListener());
        mScaleGestureDetector = new ZmScaleGestureDetector(context, new OnScaleGestureListener());
        mMultiPointerScrollGestureDetector = new ZmMultiPointerScrollGestureDetector(context, new MultiPointerScrollGestureListener());

        mListener = new SimpleZmOnGestureListener();
    }

    /**
     * Returns true if any detector that received the event consumed it. The before-step must run
     * first so a second pointer is flagged before the platform detector sees it. The after-step
     * must run last because on ACTION_UP the platform detector calls onFling above, and the
     * after-step then reports that velocity.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        processEventBeforePassToDetector(event);

        boolean ret = false;

        // In NONE all three detectors see the event; once a mode is claimed only its detector
        // keeps receiving events. Example: after a pinch claims ZOOM, two-finger moves no longer
        // reach the multi-pointer detector, so no pan can start.
        if (mTouchMode == TouchMode.NONE || mTouchMode == TouchMode.ZOOM) {
            if (mScaleGestureDetector.onTouchEvent(event)) {
                ret = true;
            }
        }

        if (mTouchMode == TouchMode.NONE || mTouchMode == TouchMode.MULTI_DRAG) {
            if (mMultiPointerScrollGestureDetector.onTouchEvent(event)) {
                ret = true;
            }
        }

        // DRAG and LONG_CLICK both belong to the platform detector, so it keeps seeing the rest of
        // the sequence.
        if (mTouchMode == TouchMode.NONE || mTouchMode == TouchMode.DRAG || mTouchMode == TouchMode.LONG_CLICK) {
            if (mGestureDetector.onTouchEvent(event)) {
                ret = true;
            }
        }

        processEventAfterPassToDetector(event);
        return ret;
    }

    private void processEventBeforePassToDetector(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Velocities are cleared on each down so a drag that ends without a fling reports
                // 0, 0.
                mVelocityX = 0;
                mVelocityY = 0;
                mIsDuringTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsMultiPointer = true;
                break;
        }
    }

    private void processEventAfterPassToDetector(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // finish dragging if needed
                if (mTouchMode == TouchMode.DRAG) {
                    // mVelocityX and mVelocityY hold the onFling values from this same up event,
                    // since the platform detector has already processed it.
                    mListener.onDragFinished(mVelocityX, mVelocityY);
                }
                mDownX = 0;
                mDownY = 0;
                mVelocityX = 0;
                mVelocityY = 0;
                mIsMultiPointer = false;
                mIsDuringTouch = false;
                // Going back to NONE lets the next touch sequence claim any gesture.
                mTouchMode = TouchMode.NONE;
                break;
        }
    }

    @NonNull
    private String getMotionEventActionName(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            case MotionEvent.ACTION_OUTSIDE:
                return "ACTION_OUTSIDE";
            case MotionEvent.ACTION_POINTER_DOWN:
                return "ACTION_POINTER_DOWN";
            case MotionEvent.ACTION_POINTER_UP:
                return "ACTION_POINTER_UP";
            case MotionEvent.ACTION_HOVER_MOVE:
                return "ACTION_HOVER_MOVE";
            case MotionEvent.ACTION_SCROLL:
                return "ACTION_SCROLL";
            case MotionEvent.ACTION_HOVER_ENTER:
                return "ACTION_HOVER_ENTER";
            case MotionEvent.ACTION_HOVER_EXIT:
                return "ACTION_HOVER_EXIT";
            case MotionEvent.ACTION_BUTTON_PRESS:
                return "ACTION_BUTTON_PRESS";
            case MotionEvent.ACTION_BUTTON_RELEASE:
                return "ACTION_BUTTON_RELEASE";
            default:
                return "none";
        }
    }

    /**
     * With long press disabled, LONG_CLICK is never entered, so a finger held still and then moved
     * can still begin a drag.
     */
    public void enableLongClick(boolean enable) {
        mGestureDetector.setIsLongpressEnabled(enable);
    }

    public void setOnGestureListener(@NonNull IZmOnGestureListener listener) {
        mListener = listener;
    }

    /**
     * Default listener that only passes each callback and its arguments to ZMLog.d; subclass it to
     * override just the callbacks you need.
     */
    public static class SimpleZmOnGestureListener implements IZmOnGestureListener {

        @Override
        public void onClick(float x, float y) {
            ZMLog.d(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onLongClick(float x, float y) {
            ZMLog.d(TAG, "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
        }

        @Override
        public void onDragBegan(float startX, float startY) {
            ZMLog.d(TAG, "onDragBegan() called with: startX = [" + startX + "], startY = [" + startY + "]");
        }

        @Override
        public void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast) {
            ZMLog.d(TAG, "onDragging() called with: dxFromBegin = [" + dxFromBegin + "], dyFromBegin = [" + dyFromBegin + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast + "]");
        }

        @Override
        public void onDragFinished(float velocityX, float velocityY) {
            ZMLog.d(TAG, "onDragFinished() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "]");
        }

        @Override
        public void onZoomBegan(float centerX, float centerY) {
            ZMLog.d(TAG, "onZoomBegan() called with: startX = [" + centerX + "], startY = [" + centerY + "]");
        }

        @Override
        public void onZooming(float scale, float centerX, float centerY, float lastSpan, float currentSpan) {
            ZMLog.d(TAG, "onZooming() called with: scale = [" + scale + "], centerX = [" + centerX + "], centerY = [" + centerY + "], lastSpan = [" + lastSpan + "], currentSpan = [" + currentSpan + "]");
        }

        @Override
        public void onZoomFinished() {
            ZMLog.d(TAG, "onZoomFinished() called");
        }

        @Override
        public void onMultiDragBegan(float startX, float startY, int pointerCount) {
            ZMLog.d(TAG, "onMultiScrollBegan() called with: startX = [" + startX + "], startY = [" + startY + "], pointerCount = [" + pointerCount + "]");
        }

        @Override
        public void onMultiDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast, int pointerCount) {
            ZMLog.d(TAG, "onMultiScrolling() called with: dxFromBegin = [" + dxFromBegin + "], dyFromBegin = [" + dyFromBegin + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast + "], pointerCount = [" + pointerCount + "]");
        }

        @Override
        public void onMultiDragFinished() {
            ZMLog.d(TAG, "onMultiScrollFinished() called");
        }
    }

    /**
     * The gesture that owns the current touch sequence; NONE means no gesture has claimed it yet.
     */
    public enum TouchMode {
        NONE,
        DRAG,
        MULTI_DRAG,
        ZOOM,
        LONG_CLICK
    }

    /**
     * Adapts the platform detector's callbacks by reading and writing the outer detector's shared
     * mode and touch flags; the private constructor means only the outer class creates it.
     */
    public class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private OnGestureListener() {
        }

        @Override
        public void onLongPress(@NonNull MotionEvent event) {
            // Fires only for a single pointer that is still down with no gesture claimed. Claiming
            // LONG_CLICK then blocks drag, tap, zoom and multi-drag for the rest of the sequence.
            if (!mIsMultiPointer && mIsDuringTouch && mTouchMode == TouchMode.NONE) {
                mListener.onLongClick(event.getX(), event.getY());
                mTouchMode = TouchMode.LONG_CLICK;
            }
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float distanceX, float distanceY) {
            // Null start or end events are consumed without reporting a drag.
            if (e1 == null || e2 == null) {
                return true;
            }
            // Only a single-pointer sequence can start a drag; two-finger movement is left to the
            // multi-pointer detector.
            if (!mIsMultiPointer) {
                // begin drag
                if (mTouchMode == TouchMode.NONE) {
                    mListener.onDragBegan(e1.getX(), e1.getY());
                    // Seeding the last position with e1 makes the first onDragging report the same
                    // delta from begin and from last.
                    mLastDragRawX = e1.getRawX();
                    mLastDragRawY = e1.getRawY();
                    mTouchMode = TouchMode.DRAG;
                }
            }

            if (mTouchMode == TouchMode.DRAG) {
                // Deltas use raw screen coordinates, and e1 stays the down event, so the first
                // pair is cumulative. Example: a down at raw x 100 followed by moves to 130 and
                // then 145 gives onDragging(30, ..., 30, ...) and then (45, ..., 15, ...).
                final float fromRawX = e1.getRawX();
                final float fromRawY = e1.getRawY();
                final float toRawX = e2.getRawX();
                final float toRawY = e2.getRawY();
                mListener.onDragging(toRawX - fromRawX, toRawY - fromRawY, toRawX - mLastDragRawX, toRawY - mLastDragRawY);
                mLastDragRawX = toRawX;
                mLastDragRawY = toRawY;
            }
            return true;
        }

        @Override
        public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // Only stores the velocity; onDragFinished reports it when the up event reaches
            // processEventAfterPassToDetector.
            mVelocityX = velocityX;
            mVelocityY = velocityY;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // onSingleTapConfirmed waits out the double-tap timeout, so a double tap reports only
            // onDoubleClick and never onClick.
            if (!mIsMultiPointer && mTouchMode == TouchMode.NONE) {
                mListener.onClick(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (!mIsMultiPointer && mTouchMode == TouchMode.NONE) {
                mListener.onDoubleClick(e.getX(), e.getY());
            }
            return true;
        }
    }

    /**
     * Maps the pinch callbacks onto ZOOM mode so that only an unclaimed sequence can begin a zoom.
     */
    public class OnScaleGestureListener extends ZmScaleGestureDetector.SimpleZmOnScaleGestureListener {

        private OnScaleGestureListener() {
        }

        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            if (mTouchMode == TouchMode.NONE || mTouchMode == TouchMode.ZOOM) {
                // onZoomBegan receives the first finger's down point, not the detector's focus
                // point.
                mListener.onZoomBegan(mDownX, mDownY);
                mTouchMode = TouchMode.ZOOM;
            } else {
                // Returning false declines the scale gesture because another mode owns the
                // sequence.
                return false;
            }
            return true;
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            if (mTouchMode == TouchMode.ZOOM) {
                float scaleFactor = detector.getScaleFactor();
                // Scale factors strictly between 0.99 and 1.01 are dropped and return false.
                // Example: 1.005 is not reported, while 1.02 or 0.98 is.
                if ((scaleFactor >= 1.01f) || (scaleFactor <= 0.99f)) {
                    mListener.onZooming(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), detector.getPreviousSpan(), detector.getCurrentSpan());
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            // The mode stays ZOOM after this until up or cancel, so no other gesture can start in
            // the same sequence.
            if (mTouchMode == TouchMode.ZOOM) {
                mListener.onZoomFinished();
            }
        }
    }

    /**
     * Forwards multi-finger pan callbacks only while MULTI_DRAG owns the sequence.
     */
    public class MultiPointerScrollGestureListener extends ZmMultiPointerScrollGestureDetector.SimpleMultiPointerScrollGestureListener {

        private MultiPointerScrollGestureListener() {
        }

        @Override
        public void onMultiScrollBegan(float startX, float startY, int pointerCount) {
            // Also accepting MULTI_DRAG lets a pan that ended when fingers lifted begin again
            // later in the same sequence, since the mode is not reset until up.
            if (mTouchMode == TouchMode.NONE || mTouchMode == TouchMode.MULTI_DRAG) {
                mListener.onMultiDragBegan(startX, startY, pointerCount);
                mTouchMode = TouchMode.MULTI_DRAG;
            }
        }

        @Override
        public void onMultiScrolling(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast, int pointerCount) {
            if (mTouchMode == TouchMode.MULTI_DRAG) {
                mListener.onMultiDragging(dxFromBegin, dyFromBegin, dxFromLast, dyFromLast, pointerCount);
            }
        }

        @Override
        public void onMultiScrollFinished() {
            if (mTouchMode == TouchMode.MULTI_DRAG) {
                mListener.onMultiDragFinished();
            }
        }
    }

    /**
     * Single-finger drag deltas are in raw screen pixels; all other positions and deltas use the
     * event's view coordinates.
     */
    public interface IZmOnGestureListener {
        void onClick(float x, float y);

        void onDoubleClick(float x, float y);

        void onLongClick(float x, float y);

        void onDragBegan(float startX, float startY);

        void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);

        void onDragFinished(float velocityX, float velocityY);

        void onZoomBegan(float centerX, float centerY);

        void onZooming(float scale, float centerX, float centerY, float lastSpan, float currentSpan);

        void onZoomFinished();

        void onMultiDragBegan(float startX, float startY, int pointerCount);

        void onMultiDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast, int pointerCount);

        void onMultiDragFinished();
    }
}
