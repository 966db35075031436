/*
 * Tints a ProgressBar's indeterminate spinner. populateSpinner turns a color resource into a color
 * value and hands it to populateSpinnerColor, which recolors a private copy of the loading circle
 * drawable and installs it on the view.
 */
package com.syrino.android.ui.populators;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.syrino.android.R;
import com.syrino.android.extensions.ViewKt;

public class GeneralViewPopulator
{
    public static void populateSpinnerColor(ProgressBar view, @ColorInt int color)
    {
        // mutate() gives this view its own drawable state, so changing the gradient colors does
        // not recolor other views that load the same drawable resource.
        RotateDrawable drawable =
                (RotateDrawable) ViewKt.resolveDrawable(view, R.drawable.loading_circle_dark).mutate();
        // The cast requires the rotate drawable to wrap a GradientDrawable; any other inner
        // drawable type throws ClassCastException here.
        GradientDrawable circleColor = (GradientDrawable) drawable.getDrawable();
        // Ring gradient fades from transparent into the given color
        circleColor.setColors(new int[] { android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT, color});
        view.setIndeterminateDrawable(drawable);
    }

    public static void populateSpinner(ProgressBar view, @ColorRes int colorRes)
    {
        populateSpinnerColor(view, ViewKt.resolveColor(view, colorRes));
    }
}
