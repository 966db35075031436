/*
 * Wraps the platform ScaleGestureDetector so that the caller's listener receives onScaleBegin only
 * after the pinch span has moved more than 80 px from where the gesture started. Touch events go
 * through onTouchEvent to the platform detector, which calls the inner OnScaleGestureListener.
 * That inner listener records the starting span and decides when to forward the begin callback. It
 * forwards every scale and end callback as they come. Its isStared flag carries state across these
 * callbacks, so begin is forwarded once after the threshold is crossed, and the flag is cleared on
 * end.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

public class ZmScaleGestureDetector {
    @NonNull
    private final IZmOnScaleGestureListener mListener;

    @NonNull
    private final ScaleGestureDetector mScaleGestureDetector;

    public ZmScaleGestureDetector(Context context, @NonNull IZmOnScaleGestureListener listener) {
        this(context, listener, null);
    }

    public ZmScaleGestureDetector(Context context, @NonNull IZmOnScaleGestureListener listener, Handler handler) {
        // mOnScaleGestureListener is declared further down, but instance field initializers run
        // before the constructor body, so it is already non-null when passed here.
        mScaleGestureDetector = new ScaleGestureDetector(context, mOnScaleGestureListener);
        mListener = listener;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return mScaleGestureDetector.onTouchEvent(event);
    }

    @NonNull
    private final OnScaleGestureListener mOnScaleGestureListener = new OnScaleGestureListener();

    public interface IZmOnScaleGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    /**
     * The default listener returns false from onScale, so the platform detector treats the event
     * as unhandled and keeps accumulating movement until an event is handled.
     */
    public static class SimpleZmOnScaleGestureListener implements IZmOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    public class OnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * True once onScaleBegin has been forwarded for the current gesture; onScale tests it so
         * the caller does not get a second begin.
         */
        private boolean isStared;
        /**
         * Span at the moment the platform detector began the gesture; meetZoom measures against
         * it.
         */
        private float mStartSpan;

        {
            isStared = false;
        }

        private OnScaleGestureListener() {
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            // Example: the start span is 300 px and the current span is 390 px, so the difference
            // of 90 exceeds 80 and the caller's onScaleBegin fires here.
            if (meetZoom(detector)) {
                if (!isStared) {
                    mListener.onScaleBegin(detector);
                    isStared = true;
                }
            }

            // The caller's return value goes back to the platform detector and controls whether it
            // resets its scale baseline, even for events before the threshold.
            return mListener.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            // Recorded before the threshold test so that every later onScale call measures
            // distance from the span at gesture start.
            mStartSpan = detector.getCurrentSpan();
            if (meetZoom(detector)) {
                mListener.onScaleBegin(detector);
                isStared = true;
            }


            // Always true, so the platform detector continues the gesture whatever the caller
            // would decide; the caller's onScaleBegin result is ignored.
            return true;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            mListener.onScaleEnd(detector);
            // Cleared so that the next gesture can forward its own begin callback.
            isStared = false;
        }

        // A gesture counts as a zoom only once the span changes by more than 80 px since it began.
        private boolean meetZoom(@NonNull ScaleGestureDetector event) {
            return Math.abs(event.getCurrentSpan() - mStartSpan) > 80;
        }
    }
}
