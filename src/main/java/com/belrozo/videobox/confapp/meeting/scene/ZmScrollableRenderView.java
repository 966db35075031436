/*
 * Base view that scrolls its render units by shifting each unit's area; subclasses supply the
 * units. A logical offset starts at zero. moveBy applies deltas on the allowed axes and adds them
 * to the offset, and moveTo turns an absolute position into such deltas. fling drives moveTo from
 * a Scroller by reposting a runnable on the view's handler until the scroll ends. Both axes start
 * disabled, so setScrollMode must enable one before any move or fling has an effect.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class ZmScrollableRenderView extends ZmMultipleRenderView {

    private static final String TAG = "ZmScrollableRenderView";

    /**
     * A zero delay reposts the fling step as soon as the handler's queue reaches it.
     */
    private static final long FLING_INTERVAL = 0L;

    /**
     * Fling bounds are plus and minus this value on each axis, unless a subclass overrides the
     * getters.
     */
    private static final int DEFAULT_MAX_SCROLL = 5000;

    @NonNull
    private Scroller mScroller;

    @NonNull
    private FlingRunnable mFlingRunnable;

    @NonNull
    private Handler mHandler;

    private boolean mAllowScrollX = false;

    private boolean mAllowScrollY = false;

    private int mCurrentX = 0;

    private int mCurrentY = 0;

    public static final int SCROLL_DISABLE = 0;
    public static final int SCROLL_X = 1;
    public static final int SCROLL_Y = 2;
    public static final int SCROLL_X_Y = 3;

    public ZmScrollableRenderView(@NonNull Context context) {
        super(context);
        preprocess(context);
    }

    private void preprocess(@NonNull Context context) {
        mScroller = new Scroller(context);
        mFlingRunnable = new FlingRunnable();
        // Bound to the constructing thread's looper, so fling steps run on that thread.
        mHandler = new Handler();
    }

    public void fling(int velocityX, int velocityY) {
        if (!mAllowScrollX) {
            velocityX = 0;
        }
        if (!mAllowScrollY) {
            velocityY = 0;
        }
        if (velocityX == 0 && velocityY == 0) {
            return;
        }
        // Stops a running fling so the new one starts from the current offset. The runnable is
        // removed before posting, so only one chain of steps is pending.
        mScroller.forceFinished(true);
        mScroller.fling(
                mCurrentX, mCurrentY, velocityX, velocityY,
                - getMaxScrollX(), getMaxScrollX(),
                - getMaxScrollY(), getMaxScrollY());
        mHandler.removeCallbacks(mFlingRunnable);
        mHandler.post(mFlingRunnable);
    }

    public void moveBy(int deltaX, int deltaY) {
        int realDeltaX = mAllowScrollX ? deltaX : 0;
        int realDeltaY = mAllowScrollY ? deltaY : 0;
        if (realDeltaX == 0 && realDeltaY == 0) {
            return;
        }
        for (IZmRenderUnit unit : onGetUnits()) {
            // Each unit's area is cloned with the deltas as the first two arguments, and the
            // unit's render info is replaced with the result.
            ZmRenderUnitArea unitArea = unit.getRenderUnitArea().clone(realDeltaX, realDeltaY, 0, 0);
            unit.updateRenderInfo(unitArea);
        }
        // Only the applied deltas are added, so the tracked position follows the units.
        mCurrentX += realDeltaX;
        mCurrentY += realDeltaY;
    }

    @NonNull
    public abstract List<? extends IZmRenderUnit> onGetUnits();

    @Override
    public void onDetachedFromWindow() {
        // Drops pending fling steps so none runs after the view leaves its window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public ZmScrollableRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmScrollableRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preprocess(context);
    }

    public class FlingRunnable implements Runnable {

        private FlingRunnable() {

        }

        @Override
        public void run() {
            // Returns false once the fling has ended, which ends the repost chain.
            if (mScroller.computeScrollOffset()) {
                moveTo(mScroller.getCurrX(), mScroller.getCurrY());
                mHandler.postDelayed(mFlingRunnable, FLING_INTERVAL);
            }
        }
    }

    public int getMaxScrollX() {
        return DEFAULT_MAX_SCROLL;
    }

    public int getMaxScrollY() {
        return DEFAULT_MAX_SCROLL;
    }

    public void moveTo(int x, int y) {
        int deltaX = x - mCurrentX;
        int deltaY = y - mCurrentY;
        moveBy(deltaX, deltaY);
    }

    public void setScrollMode(int mode) {
        switch (mode) {
            case SCROLL_DISABLE:
                mAllowScrollX = false;
                mAllowScrollY = false;
                break;
            case SCROLL_X:
                mAllowScrollX = true;
                mAllowScrollY = false;
                break;
            case SCROLL_Y:
                mAllowScrollX = false;
                mAllowScrollY = true;
                break;
            case SCROLL_X_Y:
                mAllowScrollX = true;
                mAllowScrollY = true;
                break;
            // Unknown modes leave both flags unchanged.
            default:
                break;
        }
    }
}
