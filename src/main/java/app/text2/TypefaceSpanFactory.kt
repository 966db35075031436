/*
 * Keeps the TypefaceSpan(Typeface) constructor, available from API 28, in its own object, and
 * DoNotInline stops it from being inlined into callers.
 */
package app.text2

import android.graphics.Typeface
import android.os.Build
import android.text.style.TypefaceSpan
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
internal object TypefaceSpanFactory {
    @DoNotInline
    fun createTypefaceSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)
}
