package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes

import com.syrino.android.R
import com.syrino.android.extensions.resolveColor

class OvalMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maskPath = Path()

    @ColorRes
    var maskColorRes: Int = R.color.grey_1

    /**
     * Each draw rebuilds the path from the current bounds, so size changes apply without extra
     * work.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        maskPath.reset()
        // The oval uses local bounds so it matches the canvas coordinates wherever the view sits
        // in its parent.
        maskPath.addOval(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                Path.Direction.CW)
        // Inverted fill paints everything outside the oval
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD)

        // Clipping to the outside of the oval limits drawColor to the corners and leaves the
        // inside unpainted.
        canvas?.clipPath(maskPath)
        canvas?.drawColor(resolveColor(maskColorRes))
    }
}
