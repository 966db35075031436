/*
 * The ColorPainter methods are null-tolerant static entry points. They turn a color resource, hex
 * string, MNColor or Stroke into calls to the top-level extensions below, which do the work. Those
 * extensions choose how to color by the target's type. An ImageView gets a SRC_IN color filter,
 * and a MaterialShapeDrawable gets its fill or stroke set. A GradientDrawable gets its color or
 * stroke, and any other drawable a color filter after mutate().
 */
package com.syrino.android.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Stroke

/**
 * Tints views, their backgrounds and drawables. Res variants take a color resource, the others an
 * MNColor or a resolved color int.
 */
object ColorPainter
{
    @JvmStatic
    fun paint(view: ImageView?, @ColorRes colorRes: Int) = view?.paintColor(ContextCompat.getColor(view.context, colorRes))

    // A null hex is turned into an empty string before parsing, and black, resolved from the given
    // context, is passed as the fallback color.
    @JvmStatic
    fun paint(view: ImageView?, context: Context, hexColor: String?) =
        view?.paintColor(hexColor.orEmpty().parseAsHexColor(ContextCompat.getColor(context, android.R.color.black)))

    @JvmStatic
    fun paint(drawable: Drawable?, context: Context, @ColorInt color: Int) = drawable?.paintColor(color)

    @JvmStatic
    fun paintColor(view: View?, color: MNColor?) = view?.paintColor(color)

    @JvmStatic
    fun paintColor(view: View?, @ColorInt color: Int) = view?.paintColor(color)

    @JvmStatic
    fun paintColor(drawable: Drawable?, @ColorInt color: Int) = drawable?.paintColor(color)

    @JvmStatic
    fun paintColor(drawable: Drawable?, context: Context, color: MNColor) = drawable?.paintColor(context, color)

    @JvmStatic
    fun paintStroke(drawable: Drawable?, context: Context, stroke: Stroke) = drawable?.paintStroke(context, stroke)

    @JvmStatic
    fun paintBackground(view: View?, @ColorRes colorRes: Int) = view?.paintBackground(colorRes)

    @JvmStatic
    fun paintBackground(view: View?, color: MNColor) = view?.paintBackground(color)

    @JvmStatic
    fun paintBackgroundStroke(view: View?, @DimenRes widthRes: Int, @ColorRes colorRes: Int) =
        view?.paintBackgroundStroke(widthRes, MNColor.fromColorRes(colorRes))

    @JvmStatic
    fun paintBackgroundStroke(view: View?, @DimenRes widthRes: Int, color: MNColor) = view?.paintBackgroundStroke(widthRes, color)

    @JvmStatic
    fun paintBackgroundStroke(view: View?, stroke: Stroke) = view?.paintBackgroundStroke(stroke.strokeWidthRes, stroke.strokeColor)

    @JvmStatic
    fun paintDrawable(view: ImageView?, @ColorRes colorRes: Int) = view?.paintDrawable(MNColor.fromColorRes(colorRes))

    // Works on the view's background drawable, through paintBackgroundStroke.
    @JvmStatic
    fun paintDrawableStroke(view: View?, @DimenRes widthRes: Int, color: MNColor) = view?.paintBackgroundStroke(widthRes, color)

    @JvmStatic
    fun paintLoadingProgressBar(progressBar: ProgressBar?, @ColorRes colorRes: Int)
    {
        if (progressBar == null) return
        // Both tint lists are set so that the color shows whether the bar runs indeterminate or
        // with a progress value.
        val tint = ColorStateList.valueOf(ContextCompat.getColor(progressBar.context, colorRes))
        progressBar.indeterminateTintList = tint
        progressBar.progressTintList = tint
    }

    @JvmStatic
    fun removePaint(view: ImageView?) = view?.removePaint()

    // 0 shows the images in grey, 1 in their own colors.
    @JvmStatic
    fun setSaturations(saturation: Float, vararg views: ImageView?)
    {
        // One filter object is shared by all views; null entries in views are skipped.
        val filter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
        views.forEach { it?.colorFilter = filter }
    }
}

fun View.paintColor(color: MNColor?)
{
    // A null color leaves the view unchanged.
    paintColor((color ?: return).get(context))
}

/** An ImageView gets its image tinted; any other view its background, a word on it kept readable. */
fun View.paintColor(@ColorInt color: Int)
{
    if (this is ImageView) setColorFilter(color, PorterDuff.Mode.SRC_IN) else background?.paintColor(color)
    if (this is TextView && background != null)
        // Luminance is weighted by alpha. For opaque white, 1.0 × 255 / 255 = 1.0 > 0.4 gives
        // black text. For white at alpha 51, 1.0 × 51 / 255 = 0.2 gives white text. A TextView
        // without a background keeps its text color.
        setTextColor(if (ColorUtils.calculateLuminance(color) * Color.alpha(color) / 255 > 0.4) Color.BLACK else Color.WHITE)
}

/** A MaterialShapeDrawable, which ignores colour filters, is filled with the colour instead. */
fun Drawable.paintColor(@ColorInt color: Int)
{
    // MaterialShapeDrawable is filled directly. Other drawables are mutated first so that the
    // filter does not reach drawables sharing the same constant state, such as others loaded from
    // one resource.
    if (this is MaterialShapeDrawable) fillColor = ColorStateList.valueOf(color)
    else mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

fun Drawable.paintColor(context: Context, color: MNColor) = paintColor(color.get(context))

fun Drawable.paintStroke(context: Context, stroke: Stroke)
{
    // A MaterialShapeDrawable takes a float width. Other drawables are stroked only when they are
    // GradientDrawables after mutate(); any other type is left as is.
    if (this is MaterialShapeDrawable) return setStroke(context.resolveDimen(stroke.strokeWidthRes).toFloat(), stroke.strokeColor.get(context))
    val shape = mutate() as? GradientDrawable ?: return
    shape.setStroke(context.resolveDimen(stroke.strokeWidthRes), stroke.strokeColor.get(context))
}

fun View.paintBackground(@ColorRes colorRes: Int) = paintBackground(MNColor.fromColorRes(colorRes))

/** Keeps the shape of a drawable background and only recolors it; without one the color is set. */
fun View.paintBackground(color: MNColor)
{
    val resolved = color.get(context)
    val bg = background
    // setColor replaces the fill of a GradientDrawable while its shape and corners stay. mutate()
    // keeps the change from spreading to other views using the same drawable resource.
    if (bg is GradientDrawable) bg.mutate().let { (it as GradientDrawable).setColor(resolved) }
    else if (bg != null) bg.paintColor(resolved)
    else setBackgroundColor(resolved)
}

fun View.paintBackgroundStroke(@DimenRes widthRes: Int, color: MNColor)
{
    // A view without a background gets no stroke.
    background?.paintStroke(context, Stroke.create(widthRes, color))
}

fun ImageView.paint(@ColorRes colorRes: Int) = paintColor(ContextCompat.getColor(context, colorRes))

fun ImageView.paintDrawable(color: MNColor)
{
    drawable?.paintColor(color.get(context))
}

fun ImageView.removePaint()
{
    clearColorFilter()
    // Both filters are cleared because a tint may sit on the view, set by paintColor, or on its
    // drawable, set by paintDrawable.
    drawable?.mutate()?.clearColorFilter()
}
