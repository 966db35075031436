/*
 * Draws a pie chart of a 0 to 100 progress value: a progress wedge sweeping clockwise from twelve
 * o'clock and a background wedge filling the rest, both inside the padded bounds. initialize reads
 * progress and colors from styled attributes. Each setter updates a field or Paint and
 * invalidates, so onDraw repaints.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.extensions.ViewKt;

import app.actions2.Networks;

public class ProgressCircleView extends View {
    /**
     * Evaluated once when the class loads, so it keeps the link color of the network that was
     * current then.
     */
    public static final MNColor DEFAULT_PROGRESS_COLOR = Networks.current().getTheme().getLinkColor();

    public Paint backgroundPaint = new Paint();
    public Paint progressPaint   = new Paint();

    @ColorInt public int backgroundColor;
    @ColorInt public int progressColor;

    public int progress;

    /**
     * Refilled and reused on each draw, so onDraw allocates nothing.
     */
    public RectF arcBounds = new RectF();

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr, 0);
    }

    public ProgressCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attribute index 1 is read as progress (default 0), 0 as background color (default grey_1)
     * and 2 as progress color.
     */
    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView, defStyleAttr, defStyleRes);

        setProgress(a.getInt(1, 0));

        @ColorInt int background = a.getColor(0, ViewKt.resolveColor(this, R.color.grey_1));
        setBackgroundColor(background);

        @ColorInt int progress = a.getColor(2, DEFAULT_PROGRESS_COLOR.get(this));
        setProgressColor(progress);

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcBounds.top = getPaddingTop();
        arcBounds.right = getWidth() - getPaddingRight();
        arcBounds.bottom = getHeight() - getPaddingBottom();
        arcBounds.left = getPaddingLeft();

        // At 0 the progress wedge is skipped and the background alone fills the circle; at 100 the
        // reverse. Example: progress 25 sweeps 90 degrees from -90 to 0. The background then
        // sweeps 270 degrees starting at -360, ending at -90 and covering the other three
        // quarters.
        if (getProgress() != 0) {
            // useCenter true closes each arc to the center, producing filled pie wedges.
            canvas.drawArc(arcBounds, -90, getProgressArcAngle(), true, progressPaint);
        }

        if (getProgress() != 100) {
            canvas.drawArc(arcBounds, -90 - getBackgroundArcAngle(), getBackgroundArcAngle(), true, backgroundPaint);
        }
    }

    private float getProgressArcAngle() {
        // Maps percent to degrees linearly, for example 50 to 180; progress is not clamped, so
        // values outside 0..100 give sweeps below 0 or above 360.
        return 360.0f * ((float) progress / 100.0f);
    }

    private float getBackgroundArcAngle() {
        return 360.0f - getProgressArcAngle();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Does not call View.setBackgroundColor, so this changes only the paint of the unfilled
        // wedge, never the view's background drawable.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setBackgroundColorRes(@ColorRes int backgroundColorRes) {
        setBackgroundColor(ViewKt.resolveColor(this, backgroundColorRes));
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        // The @IntRange is a lint hint; no clamping happens here.
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgressColor(MNColor color) {
        setProgressColor(color.get(this));
    }
}
