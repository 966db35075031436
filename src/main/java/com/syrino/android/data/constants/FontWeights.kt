/*
 * Lists the font weight names as string constants and checks whether an arbitrary string is one of
 * them.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    FontWeights.LIGHT,
    FontWeights.REGULAR,
    FontWeights.MEDIUM,
    FontWeights.SEMIBOLD,
    FontWeights.BOLD,
    FontWeights.HEAVY
)
annotation class FontWeights
{
    companion object
    {
        const val LIGHT = "light"
        const val REGULAR = "regular"
        const val MEDIUM = "medium"
        const val SEMIBOLD = "semibold"
        const val BOLD = "bold"
        const val HEAVY = "heavy"

        // A runtime check is needed because the StringDef has SOURCE retention and cannot reject a
        // string read from data; only the six constants pass.
        fun isValidFont(font: String) =
            font.isEqualAny(
                LIGHT,
                REGULAR,
                MEDIUM,
                SEMIBOLD,
                BOLD,
                HEAVY
            )
    }
}
