@file:JvmName("BitmapUtilKt")

package com.syrino.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import androidx.annotation.FloatRange

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.presenters.utils.MathUtil

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

// Static helper functions for applying transformations to bitmaps.

/** Applies a Gaussian blur to the bitmap in a given [context] with the given [radius]. */
@JvmOverloads
fun Bitmap?.blur(context: Context,
                 @FloatRange(from = 0.0, to = 25.0) radius: Float = 25.0f): Bitmap? {
    if (this == null || this.isRecycled) return null

    val originalConfig = this.config
    val outputConfig = if (originalConfig == Bitmap.Config.ARGB_8888) {
        this
    } else {
        this.copy(Bitmap.Config.ARGB_8888, true)
    }

    // The RenderScript context is destroyed after the copy, so the allocations made from it must
    // not outlive this call.
    val rsContext = RenderScript.create(context)
    try {
        // The output copies only the dimensions and config of the ARGB_8888 source; the original
        // bitmap is never modified or recycled here.
        val outputBitmap = Bitmap.createBitmap(this.width, this.height, outputConfig.config ?: Bitmap.Config.ARGB_8888)
        val tmpIn: Allocation = Allocation.createFromBitmap(rsContext, outputConfig,
                                                            Allocation.MipmapControl.MIPMAP_NONE, 1)
        val tmpOut: Allocation = Allocation.createTyped(rsContext, tmpIn.type)

        val theIntrinsic: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsContext, tmpOut.element)
        // ScriptIntrinsicBlur accepts radii only in the 0 to 25 range, which the annotation on the
        // parameter mirrors.
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)

        return outputBitmap
    } finally {
        rsContext.destroy()
    }
}

/** Returns this Bitmap's aspect ratio. */
@JvmOverloads
fun Bitmap?.getAspectRatio(clampToLimits: Boolean = true) : Float {
    // A null or recycled bitmap yields Float.MIN_VALUE, the smallest positive float, not zero or a
    // negative value.
    if (this == null || this.isRecycled) return Float.MIN_VALUE

    // Width 1920 and height 1080 give 1.777…, which is then clamped to the configured cropping
    // limits when requested.
    val aspect = this.width / this.height.toFloat()

    return when (clampToLimits) {
        true  -> MathUtil.clamp(aspect,
                                AppConfig.getMinimumImageCroppingAspectRatio(),
                                AppConfig.getMaximumImageCroppingAspectRatio())
        false -> aspect
    }
}

/**
 * Rotates the bitmap by the given [orientation].
 *
 * @param orientation the orientation constant returned by [android.media.ExifInterface.getAttribute]
 * @param recycleOriginal if `true` recycle the unmodified/original [bitmap][Bitmap].
 *
 * @return the rotated [bitmap][Bitmap]. If the unmodified [bitmap][Bitmap] and the rotated
 * [bitmap][Bitmap] are not the same [recycle] should be called on the unmodified [bitmap][Bitmap].
 */
@JvmOverloads
fun Bitmap?.rotate(orientation: Int = ExifInterface.ORIENTATION_ROTATE_90,
                   recycleOriginal: Boolean = true): Bitmap? {
    // For the normal and unknown orientations this same bitmap is returned and never recycled,
    // even when recycleOriginal is true.
    if (this == null || this.isRecycled) return null

    val matrix = Matrix()

    when (orientation) {
    // Normal rotation.
        ExifInterface.ORIENTATION_NORMAL       -> return this
    // Flip horizontal
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_ROTATE_180   -> matrix.setRotate(180f)
    // Flip vertical
        ExifInterface.ORIENTATION_FLIP_VERTICAL   -> {
            matrix.setRotate(180f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_TRANSPOSE    -> {
            matrix.setRotate(90f)
            matrix.postScale(-1f, 1f)
        }
    // Rotate 90 degrees clockwise.
        ExifInterface.ORIENTATION_ROTATE_90    -> matrix.setRotate(90f)
    // Transverse
        ExifInterface.ORIENTATION_TRANSVERSE   -> {
            matrix.setRotate(-90f)
            matrix.postScale(-1f, 1f)
        }
    // Rotate 90 degrees counter clockwise.
        ExifInterface.ORIENTATION_ROTATE_270   -> matrix.setRotate(-90f)
    // No orientation value exists/unknown encoding.
        else -> {
            Timber.w("Unknown orientation provided: $orientation")
            return this
        }
    }

    // Filtering is enabled so that rotated or mirrored pixels are smoothed; the returned bitmap
    // differs from this one unless the orientation is normal.
    val orientedBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    // Recycling happens only after the new bitmap exists, because createBitmap reads from this
    // one.
    if (recycleOriginal) this.recycle()

    return orientedBitmap
}

/**
 * Resizes the bitmap to fit within the given maximum dimensions, while maintaining the same
 * aspect ratio. For a bitmap that is smaller than those dimensions, there is no change made.
 *
 * @param recycleOriginal if `true` recycle the unmodified/original [bitmap][Bitmap].
 *
 */
@JvmOverloads
fun Bitmap?.scale(maxWidth: Int = Config.getScreenWidth(),
                  maxHeight: Int = Config.getScreenHeight(),
                  recycleOriginal: Boolean = true): Bitmap? {
    if (this == null || this.isRecycled) return null

    // Bitmaps that already fit are returned unchanged and are not recycled.
    if (this.width <= maxWidth && this.height <= maxHeight)
        return this

    // The smaller ratio keeps both sides within bounds: 4000x3000 into 1080x1920 gives 0.27,
    // producing 1080x810.
    val multiplier = min(maxWidth / this.width.toFloat(),
                         maxHeight / this.height.toFloat())
    val scaledBitmap = Bitmap.createScaledBitmap(this, (this.width * multiplier).toInt(),
                                                 (this.height * multiplier).toInt(), false)

    if (recycleOriginal) this.recycle()

    return scaledBitmap
}

/**
 * Resizes the bitmap to fit the given dimensions, and crops anything outside those dimensions.
 *
 * @param recycleOriginal if `true` recycle the unmodified/original [bitmap][Bitmap].
 */
@JvmOverloads
fun Bitmap?.scaleCenterCrop(newWidth: Int = Config.getScreenWidth(),
                            newHeight: Int = Config.getScreenHeight(),
                            recycleOriginal: Boolean = true): Bitmap? {
    if (this == null || this.isRecycled) return null

    // A null config would make the new bitmap impossible to create, so the source is returned as
    // is.
    if (this.config == null) {
        Timber.d("Bitmap configuration was null. Can't perform center crop.")
        return this
    }

    // Scale to the smallest size that covers the whole target area.
    val ratioX: Float = newWidth / this.width.toFloat()
    val ratioY: Float = newHeight / this.height.toFloat()
    val middleX: Float
    val middleY: Float

    // The larger ratio covers the whole target: 400x200 into 100x100 scales by 0.5 to 200x100,
    // offset −50 horizontally so the sides are cropped evenly.
    val ratio  = max(ratioX, ratioY)
    val width  = this.width  * ratio
    val height = this.height * ratio
    middleX = (newWidth  - width)  / 2
    middleY = (newHeight - height) / 2

    val destRect = RectF(middleX, middleY, middleX + width, middleY + height)

    val newBitmap = Bitmap.createBitmap(newWidth, newHeight, this.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)
    canvas.drawBitmap(this, null, destRect, null)

    if (recycleOriginal) this.recycle()

    return newBitmap
}

fun Bitmap?.isSafeToUse() = this != null && !this.isRecycled
