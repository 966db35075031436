/*
 * Draws a filled, smoothed area chart with ten buckets, coloured with a hot-cold gradient. It also
 * reports a marker colour and value to a listener each time it draws. initialize fills the ten
 * buckets from the caller's points and marks the view dirty. onDraw then calls onSizeChanged to
 * rebuild the path for the measured size. onSizeChanged scales the buckets to the view and joins
 * them with cubic curves. initialize must run before the first layout or draw, because points is
 * only set there.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.syrino.android.features.feed.components.polls.PollHotColdComponent;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View
{
    public interface OnMarkerRenderEventListener
    {
        void onRenderMarker(int markerColor, int markerLabelValue);
    }

    public ChartView(Context context)
    {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always exactly ten buckets once initialize has run. The drawing loop in onSizeChanged relies
     * on that count.
     */
    public ArrayList<Point> points;
    public Path curvePath = new Path();
    public Paint paint = new Paint();
    /**
     * This is the largest bucket value. It sets the vertical scale, and 0 means a flat curve.
     */
    public int maxValue = 0;
    public int baseWidth = 0;
    /**
     * Set by initialize so that the next onDraw rebuilds the path for the current size.
     */
    public boolean dirty = true;
    public int markerValue;
    public OnMarkerRenderEventListener markerListener;

    public void initialize(List<Point> points, int markerValue, int baseWidth)
    {
        curvePath.rewind();
        paint.reset();
        paint.setAntiAlias(true);
        this.baseWidth = baseWidth;

        this.markerValue = markerValue;

        // Every bucket starts at y 0, so a bucket with no matching point stays at the bottom.
        ArrayList<Point> evenPoints = new ArrayList<Point>(10);
        for(int i = 0; i < 10; i++)
        {
            Point point = new Point();
            point.x = i;
            point.y = 0;
            evenPoints.add(point);
        }

        //Scale
        maxValue = 0;
        for(Point point : points)
        {
            // maxValue is recomputed from this data on each initialize.
            if(point.y > maxValue)
            {
                maxValue = point.y;
            }
        }

        // Each point's x picks its bucket and must be in 0 to 9. A later point with the same x
        // replaces the earlier one's y.
        for(Point point : points)
        {
            evenPoints.get(point.x * this.baseWidth / this.baseWidth).y = point.y;
        }
        this.markerValue = this.markerValue * this.baseWidth / this.baseWidth;

        this.points = evenPoints;
        setDrawingCacheEnabled(true);
        dirty = true;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if(dirty)
        {
            // The framework's size and the measured size are passed as both new and old values.
            // This lets new data be laid out without a real size change.
            onSizeChanged(getMeasuredWidth(), getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
            dirty = false;
        }

        canvas.drawPath(curvePath, paint);

        // The marker colour is looked up on every draw. The listener is also called on every draw,
        // not only when the data changes.
        int color = PollHotColdComponent.getColorFromGradient(getContext(), markerValue);
        int value = markerValue;

        if(markerListener != null)
        {
            markerListener.onRenderMarker(color, value);
        }
    }

    @Override
    public void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
    {
        // The gradient spans the full view width, so bucket colour depends on horizontal position.
        paint.setShader(PollHotColdComponent.getHotColdGradient(getContext(), xNew));
        paint.setStyle(Paint.Style.FILL);

        ArrayList<Point> drawnPoints = new ArrayList<Point>(10);
        if(maxValue != 0)
        {
            int adjustedHeight = yNew;
            // Values of 3 or more use the full scaled height. Smaller maxima use a fraction of it.
            // For example, with maxValue 2 and a height of 300, percentOfMax is 2/3, so
            // constrainedHeight is round(300 * 2/3 * 0.7333), which is 147.
            float percentOfMax = maxValue >= 3 ? 1f : maxValue / 3f;
            int constrainedHeight = Math.round(adjustedHeight * percentOfMax * 0.73333333f);
            for(Point rawPoint : points)
            {
                // Scales a copy, so the stored bucket values stay intact for later size changes.
                Point point = new Point(rawPoint.x, rawPoint.y);
                point.x = point.x * xNew / baseWidth;
                // With the example above, a bucket of 2 lands at 300 - 2*147/2 = 153. With
                // baseWidth 10 and width 500, bucket 9 lands at x 450.
                point.y = yNew - point.y * constrainedHeight / maxValue;
                // A zero bucket is lifted just off the bottom edge, to 300 - 147/60 = 298 in the
                // example, so it still shows a thin sliver.
                if (point.y == yNew) { point.y = yNew - constrainedHeight / 60; }
                drawnPoints.add(point);
            }
        }
        else
        {
            // With no positive values the curve lies flat along the bottom edge.
            for(Point rawPoint : points)
            {
                drawnPoints.add(new Point(rawPoint.x * xNew / baseWidth, yNew));
            }
        }

        curvePath.reset();

        curvePath.moveTo(drawnPoints.get(0).x, drawnPoints.get(0).y);

        for(int i = 1; i < 10; i++)
        {
            Point prevPoint = drawnPoints.get(i - 1);
            Point nextPoint = drawnPoints.get(i);

            // Both control points sit at the horizontal midpoint and keep the y of their own end.
            // This gives a smooth S-shape between buckets with flat tangents at each bucket.
            int xOffset = (nextPoint.x - prevPoint.x) / 2;

            curvePath.cubicTo(prevPoint.x + xOffset, prevPoint.y, nextPoint.x - xOffset, nextPoint.y, nextPoint.x, nextPoint.y);
        }

        // These lines close the shape along the bottom edge back to the first point, so the FILL
        // style paints the area under the curve.
        curvePath.lineTo(xNew, yNew);
        curvePath.lineTo(0, yNew);
        curvePath.lineTo(drawnPoints.get(0).x, drawnPoints.get(0).y);

        dirty = false;
    }

    public void setMarkerRenderEventListener(OnMarkerRenderEventListener eventListener)
    {
        this.markerListener = eventListener;
    }
}
