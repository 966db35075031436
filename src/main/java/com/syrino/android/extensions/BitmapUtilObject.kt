package com.syrino.android.extensions

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.FloatRange

/** Static-style access to the bitmap helpers in BitmapUtil.kt, for callers that write BitmapUtil.x(bitmap). */
object BitmapUtil {
    @JvmStatic
    fun isSafeToUse(bitmap: Bitmap?): Boolean = bitmap.isSafeToUse()

    @JvmStatic
    @JvmOverloads
    fun blur(bitmap: Bitmap?, context: Context, @FloatRange(from = 0.0, to = 25.0) radius: Float = 25.0f): Bitmap? =
        bitmap.blur(context, radius)
}
