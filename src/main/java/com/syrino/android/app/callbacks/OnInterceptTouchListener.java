/*
 * Gets a touch event before its view does; returning true claims it.
 */
package com.syrino.android.app.callbacks;

import android.view.MotionEvent;

public interface OnInterceptTouchListener
{
    boolean onInterceptTouchEvent(MotionEvent event);
}
