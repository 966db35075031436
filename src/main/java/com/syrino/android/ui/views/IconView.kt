/*
 * An image view that sizes itself to an icon dimension plus paddings and can paint a solid colour
 * rectangle over its image. Setting iconSize maps it through IconSize to the pixel dimension that
 * onMeasure uses. Setting foregroundColor triggers a redraw.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import kotlin.jvm.JvmOverloads

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private val bounds = Rect()
    private var iconDimen = 0

    /**
     * Renames the generated setter on the JVM so it does not clash with setIconSize(Int) below,
     * which has the same signature.
     */
    @set:JvmName("assignIconSize")
    var iconSize: Int = 0
        set(value) {
            field = value
            // Only the stored dimension changes here; nothing requests a layout, so the new size
            // applies on the next measure pass.
            iconDimen = IconSize.getDimenFromIconSize(this, value)
        }

    var foregroundColor: MNColor = MNColor.EMPTY
        set(value) {
            field = value
            invalidate()
        }

    init {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.IconView)
            // Defaults to 16 when the attribute is absent; without attrs, iconSize stays 0.
            iconSize = attributes.getInt(R.styleable.IconView_iconSize, 16)
            attributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // EMPTY means no overlay. Otherwise the whole view area is filled on top of the image
        // already drawn.
        if (foregroundColor.isNotEmpty()) {
            bounds.set(0, 0, width, height)
            paint.color = foregroundColor.get(this)
            canvas?.drawRect(bounds, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are ignored. For example, iconDimen 24 with paddingLeft and
        // paddingRight of 4 and no content padding measures exactly 32px wide.
        val desiredWidth: Int = this.contentPaddingLeft + this.paddingLeft + iconDimen
        val widthSize =
            MeasureSpec.makeMeasureSpec(
                desiredWidth + this.contentPaddingRight + this.paddingRight,
                MeasureSpec.EXACTLY
            )

        val desiredHeight: Int = this.contentPaddingTop + this.paddingTop + iconDimen
        val heightSize =
            MeasureSpec.makeMeasureSpec(
                desiredHeight + this.contentPaddingBottom + this.paddingBottom,
                MeasureSpec.EXACTLY
            )

        super.onMeasure(widthSize, heightSize)
    }

    fun setIconSize(size: Int) { iconSize = size }
}
