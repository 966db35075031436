/*
 * A frame that hosts the immersive view and can be locked so it stops intercepting touches;
 * applyView keeps the given activity and shows the frame, while destroyView drops that activity,
 * removes every child and hides the frame.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The page holding the immersive view; while locked, swipes to the gallery are not taken.
 */
public class ZmImmersiveViewPager extends FrameLayout {
    private boolean mLocked;
    @Nullable
    private ZMActivity mActivity;

    public ZmImmersiveViewPager(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void lockImmersiveGalleryView(boolean lock) {
        mLocked = lock;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void applyView(@Nullable ZMActivity activity) {
        mActivity = activity;
        setVisibility(VISIBLE);
    }

    public void destroyView() {
        mActivity = null;
        removeAllViews();
        setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked this returns false before FrameLayout is asked, so every gesture goes on to
        // the children; when unlocked, FrameLayout decides.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }
}
