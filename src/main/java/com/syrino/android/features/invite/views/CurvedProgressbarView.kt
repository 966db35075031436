/*
 * Draws a stroked arc progress indicator: onDraw paints a background arc sweeping maxAngle and
 * then a progress arc sweeping progressAngle, both starting at startAngle and both on the same
 * arcBounds. The bounds come from the current width and height, inset by the background stroke
 * width, and are recomputed by onSizeChanged and setProgressWidth. Each public setter changes a
 * paint or an angle and calls invalidate. progressAngle is computed only inside setProgress, from
 * the maxAngle at that moment, so call setArcAngle before setProgress.
 */
package com.syrino.android.features.invite.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen

class CurvedProgressbarView : View
{
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val arcBounds = RectF()
    private var startAngle: Float = DEFAULT_START_ANGLE
    private var maxAngle: Float = DEFAULT_MAX_ANGLE
    private var progressAngle: Float = 0f
    private var maxProgress: Float = MAX_PERCENT_PROGRESS
    // setProgress scales progress linearly against this value to get a sweep within maxAngle.
    private var height: MNDimen = DEFAULT_HEIGHT
    private var width: MNDimen = DEFAULT_WIDTH

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun setMaxAngle(@FloatRange(
        from = DEFAULT_MIN_ANGLE.toDouble(),
        to = DEFAULT_MAX_ANGLE.toDouble()
    ) newAngle: Float)
    {
        maxAngle = newAngle
        invalidate()
    }

    private fun setStartAngle(@FloatRange(
        from = DEFAULT_MIN_ANGLE.toDouble(),
        to = DEFAULT_MAX_ANGLE.toDouble()
    ) newAngle: Float)
    {
        startAngle = newAngle
        invalidate()
    }

    /**
     * Updates the bounds of the arc based on strokeWidth
     */
    fun updateArcBounds()
    {
        val strokeWidth = backgroundPaint.strokeWidth
        // Every edge is inset by the full stroke width; until onSizeChanged runs, width and height
        // are the default dimension resources.
        arcBounds.set(
            strokeWidth,
            strokeWidth,
            width.get(context) - strokeWidth,
            height.get(context) - strokeWidth
        )
    }

    override fun onDraw(canvas: Canvas)
    {
        // The background is drawn first so the progress arc overlays it.
        canvas.drawArc(arcBounds, startAngle, maxAngle, false, backgroundPaint)
        canvas.drawArc(arcBounds, startAngle, progressAngle, false, progressPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
    {
        this.height = MNDimen.fromDimension(height)
        this.width = MNDimen.fromDimension(width)
        updateArcBounds()
    }

    /**
     * Set the new angle of the progress view.
     * This will also adjust the start angle so the view is centered
     */
    fun setArcAngle(@FloatRange(
        from = DEFAULT_MIN_ANGLE.toDouble(),
        to = DEFAULT_MAX_ANGLE.toDouble()
    ) newAngle: Float)
    {
        setMaxAngle(newAngle)
        // Centres the sweep on 270 degrees: for 270, start = 180 - (270 - 180) / 2 = 135, so the
        // arc runs from 135 to 405, symmetric about the top.
        setStartAngle(START_POINT_ANGLE - (newAngle - START_POINT_ANGLE) / 2)
    }

    /**
     * Sets the progress of the arc
     */
    fun setProgress(progress: Float)
    {
        // Values above maxProgress are capped at it; e.g. maxAngle 270 with progress 50 of 100
        // gives a 135-degree sweep.
        val newProgress = progress.coerceAtMost(maxProgress)
        progressAngle = maxAngle / maxProgress * newProgress
        invalidate()
    }

    /**
     * Sets the background colour of the view
     */
    fun setProgressBackgroundColor(color: MNColor)
    {
        backgroundPaint.color = color.get(this)
        invalidate()
    }

    /**
     * Sets the color of the progress arc
     */
    fun setProgressColor(color: MNColor)
    {
        progressPaint.color = color.get(this)
        invalidate()
    }

    /**
     * Sets the size of the progress borders
     */
    fun setProgressWidth(width: MNDimen)
    {
        // Both strokes share one width, and the bounds are recomputed because their inset depends
        // on it.
        progressPaint.strokeWidth = width.get(context).toFloat()
        backgroundPaint.strokeWidth = width.get(context).toFloat()
        updateArcBounds()
        invalidate()
    }

    /**
     * Enables round caps of the background and progress
     */
    fun setRounded(rounded: Boolean)
    {
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        backgroundPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    companion object
    {
        // -90 is the top of the view, since canvas angles run clockwise from the right.
        const val DEFAULT_START_ANGLE = -90F
        const val START_POINT_ANGLE = 180F
        const val DEFAULT_MIN_ANGLE = -360F
        const val DEFAULT_MAX_ANGLE = 360F
        const val MAX_PERCENT_PROGRESS = 100f
        val DEFAULT_HEIGHT = MNDimen.fromDimensionRes(R.dimen.pixel_200dp)
        val DEFAULT_WIDTH = MNDimen.fromDimensionRes(R.dimen.pixel_200dp)
    }
}
