/*
 * Detects a pan made with two or more fingers and reports when it begins, while it moves and when
 * it ends to an IMultiPointerScrollGestureListener. Position is tracked as the midpoint of the
 * first two pointers. ACTION_POINTER_DOWN records that midpoint and the finger spread as a
 * baseline. ACTION_MOVE starts a scroll once the midpoint moves beyond twice the touch slop while
 * the spread stays within 10 px of the baseline, then reports deltas from the baseline and from
 * the previous move. The scroll ends when fewer than two pointers remain, on up or cancel, or when
 * finish is called.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class ZmMultiPointerScrollGestureDetector {
    /**
     * A pan must travel twice the platform touch slop before it starts.
     */
    private static final int TOUCH_SLOP_FACTOR = 2;
    /**
     * The largest change in finger spread, in pixels, that still counts as a pan rather than a
     * pinch.
     */
    private static final int POINTER_DISTANCE_THRESHOLD = 10;

    @NonNull
    private IMultiPointerScrollGestureListener mListener;

    private int mTouchSlop;

    private int mPointerCount;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private float mLastPointerDistance;
    private float mDownPointerDistance;
    private boolean mIsScrolling;

    public ZmMultiPointerScrollGestureDetector(@NonNull Context context, @NonNull IMultiPointerScrollGestureListener listener) {
        mListener = listener;
        try {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * TOUCH_SLOP_FACTOR;
        } catch (Exception e1) {
            // Falls back to the unscaled static slop if the context-based lookup throws.
            mTouchSlop = ViewConfiguration.getTouchSlop() * TOUCH_SLOP_FACTOR;
        }
    }

    @NonNull
    private PointF calcPointerCenter(@NonNull MotionEvent event) {
        PointF pointF = new PointF();
        int pointerCount = event.getPointerCount();
        // Only the first two pointers count, so a third finger does not move the center. Example:
        // pointers at (100, 200) and (300, 400) give (200, 300).
        if (pointerCount >= 2) {
            pointF.x = (event.getX(0) + event.getX(1)) / 2;
            pointF.y = (event.getY(0) + event.getY(1)) / 2;
        } else if (pointerCount == 1) {
            pointF.x = event.getX();
            pointF.y = event.getY();
        } else {
            pointF.x = 0;
            pointF.y = 0;
        }
        return pointF;
    }

    private float calcPointerDistance(@NonNull MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float point1X = event.getX(0);
            float point1Y = event.getY(0);
            float point2X = event.getX(1);
            float point2Y = event.getY(1);
            float vX = point1X - point2X;
            float vY = point1Y - point2Y;
            return (float) Math.sqrt((vX * vX) + (vY * vY));
        } else {
            return 0;
        }
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean ret = false;
        // Stored before the switch so ACTION_POINTER_UP sees a count that still includes the
        // lifting finger.
        mPointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                PointF pointerCenter = calcPointerCenter(event);
                float toCenterX = pointerCenter.x;
                float toCenterY = pointerCenter.y;
                // Deltas are computed on every move but reported only while scrolling; the delta
                // from last uses the center saved at the last reported move or pointer down.
                float dxFromBegin = toCenterX - mDownX;
                float dyFromBegin = toCenterY - mDownY;
                float dxFromLast = toCenterX - mLastX;
                float dyFromLast = toCenterY - mLastY;

                // check distance change of pointers
                {
                    if (!mIsScrolling && mPointerCount >= 2) {
                        float pointerDistance = calcPointerDistance(event);
                        // The delta is measured from the distance at pointer down, so a slow pinch
                        // that changes under 10 px per event still fails the check.
                        float pointerDistanceDelta = Math.abs(pointerDistance - mDownPointerDistance);
                        mLastPointerDistance = pointerDistance;
                        // Example: with a doubled slop of 32 px, a midpoint that moves 40 px while
                        // the spread changes by 6 px starts a pan; the same move with a 15 px
                        // spread change does not.
                        if (pointerDistanceDelta <= POINTER_DISTANCE_THRESHOLD
                                && (Math.abs(dxFromBegin) > mTouchSlop || Math.abs(dyFromBegin) > mTouchSlop)) {
                            // The begin callback receives the baseline midpoint, not the current
                            // one.
                            mListener.onMultiScrollBegan(mDownX, mDownY, mPointerCount);
                            mIsScrolling = true;
                        }
                    }
                }

                if (mIsScrolling) {
                    // Runs in the same event that began the scroll, so the first move is reported
                    // immediately.
                    mListener.onMultiScrolling(dxFromBegin, dyFromBegin, dxFromLast, dyFromLast, mPointerCount);
                    mLastX = pointerCenter.x;
                    mLastY = pointerCenter.y;
                }
                ret = true;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF pointerCenter = calcPointerCenter(event);

                // Every added finger resets the baseline and the last center, so dxFromBegin
                // restarts near 0 when a finger joins during a pan.
                mLastPointerDistance = calcPointerDistance(event);
                mDownPointerDistance = mLastPointerDistance;

                mDownX = pointerCenter.x;
                mDownY = pointerCenter.y;
                mLastX = pointerCenter.x;
                mLastY = pointerCenter.y;
                ret = true;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Subtracting one gives the pointers that remain: going from 3 to 2 keeps the pan,
                // and going from 2 to 1 ends it.
                if (mIsScrolling && mPointerCount - 1 < 2) {
                    mListener.onMultiScrollFinished();
                    mIsScrolling = false;
                }
                ret = true;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // The coordinates are cleared here and an active pan is ended.
            case MotionEvent.ACTION_UP: {
                finish();
                mDownX = 0;
                mDownY = 0;
                mLastX = 0;
                mLastY = 0;
                mLastPointerDistance = 0;
                ret = true;
            }
            break;
        }
        return ret;
    }

    /**
     * Reports the end and clears the coordinates only if a scroll is active, so repeated calls
     * report onMultiScrollFinished at most once per scroll.
     */
    public void finish() {
        if (mIsScrolling) {
            mListener.onMultiScrollFinished();
            mDownX = 0;
            mDownY = 0;
            mLastX = 0;
            mLastY = 0;
            mIsScrolling = false;
        }
    }

    public interface IMultiPointerScrollGestureListener {

        void onMultiScrollBegan(float startX, float startY, int pointerCount);

        void onMultiScrolling(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast, int pointerCount);

        void onMultiScrollFinished();
    }

    /**
     * A no-op listener to subclass when only some callbacks are needed.
     */
    public static class SimpleMultiPointerScrollGestureListener implements IMultiPointerScrollGestureListener {

        @Override
        public void onMultiScrollBegan(float startX, float startY, int pointerCount) {

        }

        @Override
        public void onMultiScrolling(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast, int pointerCount) {

        }

        @Override
        public void onMultiScrollFinished() {

        }
    }
}
