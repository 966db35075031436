/*
 * Implements Material's ContentViewCallback, whose two methods receive the snackbar's delay and
 * duration in milliseconds and start one ViewPropertyAnimator per child.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * Content of a SnackbarBuilder bar; fades its children in and out with the bar's animation.
 */
public class ZMSnackbarView extends LinearLayout implements ContentViewCallback {

    public ZMSnackbarView(Context context) {
        super(context);
    }

    public ZMSnackbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSnackbarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        for (int i = 0; i < getChildCount(); i++) {
            // Alpha is set to 0 before the animation starts, so each child begins fully hidden
            // even if an earlier fade-out was cut short.
            getChildAt(i).setAlpha(0f);
            getChildAt(i).animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        // Children added after this call are not faded, because the loop walks only the children
        // present at the time of the call.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(1f);
            getChildAt(i).animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
