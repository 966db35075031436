/*
 * Shows an indeterminate spinning loader whose drawable is tinted and sized from XML attributes or
 * setters. Every constructor ends in initAttributes. It makes the loading drawable mutable so
 * tinting leaves other users of that drawable untouched, then reads size and colour. onMeasure
 * forces both dimensions to the pixel size that IconSize maps from the size field.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.data.constants.IconSize;
import com.syrino.android.extensions.ViewKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpinnerView extends ProgressBar
{
    /**
     * Indexed by Color: LIGHT 0 picks white and DARK 1 picks grey_3, so a colour other than 0 or 1
     * throws.
     */
    public static final int[] COLORS = {R.color.white, R.color.grey_3};

    @Retention(RetentionPolicy.SOURCE)
    public @interface Color
    {
        int LIGHT = 0;
        int DARK  = 1;
    }

    public @Color int color;
    public int      size;

    public SpinnerView(@NonNull Context context)
    {
        this(context, null);
    }

    public SpinnerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        // Falls back to the platform progress bar style when no style is given.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public SpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        setIndeterminate(true);
        setIndeterminateDrawable(ViewKt.resolveDrawable(this, R.drawable.loading_circle_dark).mutate());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView, defStyleAttr, defStyleRes);
        // Styleable index 0 is colour and 1 is size, with defaults of DARK and 16 when absent.
        setSize(a.getInt(1, 16));
        setColor(a.getInt(0, Color.DARK));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both specs are EXACTLY with the same value, so the parent's constraints are ignored and
        // width equals height.
        final int sizeSpec = MeasureSpec.makeMeasureSpec(IconSize.Companion.getDimenFromIconSize(this, size), MeasureSpec.EXACTLY);

        super.onMeasure(sizeSpec, sizeSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public SpinnerView setColor(@Color int color)
    {
        this.color = color;

        // SRC_IN keeps the drawable's shape and replaces its colours with the resolved colour.
        getIndeterminateDrawable().setColorFilter(ViewKt.resolveColor(this, COLORS[color]), PorterDuff.Mode.SRC_IN);

        return this;
    }

    public SpinnerView setSize(int size)
    {
        this.size = size;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();

        return this;
    }
}
