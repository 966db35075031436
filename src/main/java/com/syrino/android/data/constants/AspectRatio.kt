/*
 * Source-retained IntDef codes for four aspect ratios. Helpers map each code to width and height
 * units, then derive a float ratio or a label from them, and unknown codes yield NaN units.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

@IntDef(AspectRatio.SQUARE, AspectRatio.TRADITIONAL, AspectRatio.HD, AspectRatio.ULTRA_WIDE)
@Retention(AnnotationRetention.SOURCE)
annotation class AspectRatio
{
    companion object
    {
        const val SQUARE = 0        // 1:1
        const val TRADITIONAL = 1   // 4:3
        const val HD = 2            // 16:9
        const val ULTRA_WIDE = 3    // 21:9 (cinemascope)

        // Takes a computed width divided by height, not a code; a value below 1 means taller than
        // wide.
        fun isPortrait(aspectRatio: Float): Boolean = aspectRatio < 1f

        fun widthUnit(ratio: Int): Float = when ( ratio ) {
            SQUARE -> 1f
            TRADITIONAL -> 4f
            HD -> 16f
            ULTRA_WIDE -> 21f
            else -> Float.NaN
        }

        fun heightUnit(ratio: Int): Float = when ( ratio ) {
            SQUARE -> 1f
            TRADITIONAL -> 3f
            HD, ULTRA_WIDE -> 9f
            else -> Float.NaN
        }

        // Example: HD gives 16f / 9f ≈ 1.78, and an unknown code gives NaN / NaN = NaN.
        fun getRatio(ratio: Int): Float = widthUnit(ratio) / heightUnit(ratio)

        // The units are formatted as floats, so TRADITIONAL renders as "4.0:3.0".
        fun getRatioString(ratio: Int): String = "${widthUnit(ratio)}:${heightUnit(ratio)}"
    }
}
