/*
 * Dims everything it covers with a translucent fill, except for a rounded-rectangle hole around a
 * TipTarget. setCutout and setCornerRadius rebuild the one shared path from the bounds rectangle
 * and the radius. onDraw clips that path out before filling.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.overlays.tips.TipTarget
import kotlin.jvm.JvmOverloads

class CutoutLayout @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
:
    FrameLayout(context, attrs, defStyleAttr)
{
    // Scrim colour; the setBackgroundColor override swaps this colour rather than setting a real
    // view background.
    private val paint = Paint().apply {
        color = resolveColor(R.color.black_alpha50)
    }

    // Stays zero-sized until setCutout runs, so a radius set first leaves an empty hole.
    private val bounds = RectF(0F, 0F, 0F, 0F)
    private var cornerRadius = resolveDimen(R.dimen.pixel_8dp).toFloat()

    private var path = Path()

    init {
        // FrameLayout skips onDraw by default; without this the scrim would never paint.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // DIFFERENCE removes the path's area from the clip, so drawPaint fills everything except
        // the hole.
        canvas?.clipPath(path, Region.Op.DIFFERENCE)
        canvas?.drawPaint(paint)
        super.onDraw(canvas)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    fun setCornerRadius(@Dimension cornerRadius: Int) {
        this.cornerRadius = cornerRadius.toFloat()
        path.reset()
        path.addRoundRect(bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW)
        invalidate()
    }

    fun setCutout(target: TipTarget) {
        bounds.left = target.x.toFloat()
        bounds.top = target.y.toFloat()
        // Right and bottom are derived from position plus size, e.g. x 10 with width 100 spans 10
        // to 110.
        bounds.right = bounds.left + target.width
        bounds.bottom = bounds.top + target.height

        path.reset()
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        invalidate()
    }
}
