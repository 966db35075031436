/*
 * A HorizontalScrollView that switches off its horizontal scroll bar in each of its three
 * constructors, so the bar stays hidden whether the view is built in code, inflated from XML or
 * inflated with a default style.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The app's HorizontalScrollView, without the scroll bar.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView
{
    public CustomHorizontalScrollView(Context context)
    {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
    }
}
