/*
 * Draws an icon above horizontally centered text within one text view, with the icon as the top
 * compound drawable.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A meeting toolbar button: an icon above its label.
 */
public class ToolbarButton extends AppCompatTextView {

    public ToolbarButton(Context context) {
        this(context, null);
    }

    public ToolbarButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Zero ids clear the left, right and bottom drawables, and the top one is drawn at its
     * intrinsic size.
     */
    public void setImageResource(@DrawableRes int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
