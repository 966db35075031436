/*
 * Clips a RelativeLayout and its children to a rounded rectangle whose radius comes from a styled
 * attribute. onSizeChanged rebuilds the clip path for the new bounds, and draw applies it around
 * normal drawing; before the first size change the path is null and nothing is clipped. draw also
 * logs two kinds of drawing RuntimeException to Crashlytics instead of propagating them, and an
 * optional listener can take over touch interception.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.OnInterceptTouchListener;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.ui.utils.ViewHelper;

public class RoundedRelativeLayout extends RelativeLayout {

    public float cornerRadius;
    public Path clipPath;

    public OnInterceptTouchListener interceptTouchListener;

    //region Initialization

    public RoundedRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundedRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs the radius stays 0, giving a square-cornered clip; index 0 is read as the
        // radius in pixels.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedRelativeLayout, defStyleAttr, 0);
            cornerRadius = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
    }

    //endregion


    //region Overrides

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair keeps the clip from affecting anything drawn after this view.
        canvas.save();
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }

        try {
          super.draw(canvas);
        } catch (RuntimeException e) {
            // RuntimeExceptions whose message mentions a recycled bitmap or a too-large draw are
            // logged with the current fragment tag and the view hierarchy, then swallowed, leaving
            // this view's frame partly drawn. A null message or any other message is rethrown.
            String message = e.getMessage();
            if (message == null) {
                throw e;
            }
            if (message.contains("trying to use a recycled bitmap")) {
                FirebaseCrashlytics.getInstance().log(String.format("Tried to used recycled bitmap in Fragment %s", FragmentNavigator.getCurrentFragmentTag()));
                FirebaseCrashlytics.getInstance().log(ViewHelper.getViewHierarchyDetailedString(this));
            } else if (message.contains("trying to draw too large")) {
                FirebaseCrashlytics.getInstance().log(message + String.format("in Fragment %s", FragmentNavigator.getCurrentFragmentTag()));
                FirebaseCrashlytics.getInstance().log(ViewHelper.getViewHierarchyDetailedString(this));
            } else {
                throw e;
            }
        }

        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchListener != null) {
            // When a listener is set, its answer fully replaces RelativeLayout's own interception
            // logic.
            return interceptTouchListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // cornerRadius is read only here, so changing it later takes effect on the next size
        // change.
        RectF rect = new RectF(0, 0, w, h);

        clipPath = new Path();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    //endregion


    //region Interface Methods

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    //endregion
}
