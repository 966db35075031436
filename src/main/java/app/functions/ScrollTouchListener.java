/*
 * Forwards every touch on a view to the target fragment's onScrollTouch and returns its answer, so
 * the fragment decides whether the touch is consumed.
 */
package app.functions;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

/**
 * Hands touches on a fragment's scroll container to the fragment (kind 5).
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    /**
     * Held as Object and cast on each touch, so it must be a DynamicComponentFragment or onTouch
     * throws ClassCastException.
     */
    private final Object target;
    private final int kind;

    public ScrollTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return ((DynamicComponentFragment) target).onScrollTouch(event);
    }
}
