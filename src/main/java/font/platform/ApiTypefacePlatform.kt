/*
 * Builds Typefaces for Compose font requests on API 28 and above, where an exact numeric weight
 * and an italic flag can be given. createDefault and createNamed both go through createTypeface.
 * optionalOnDeviceFontFamilyByName sends the four generic family names to createNamed and reports
 * any other name as missing when the platform only returns a default typeface for it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package font.platform

import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.compose.ui.text.font.TypefaceHelperMethodsApi28

/**
 * PlatformTypefaces implementation for API level 28 and above.
 */
@RequiresApi(Build.VERSION_CODES.P)
@VisibleForTesting
internal class ApiTypefacePlatform : PlatformTypefaces {

    override fun createDefault(
        fontWeight: FontWeight,
        style: FontStyle
    ): Typeface = createTypeface(null, fontWeight, style)

    override fun createNamed(
        name: GenericFontFamily,
        fontWeight: FontWeight,
        style: FontStyle
    ): Typeface = createTypeface(name.name, fontWeight, style)

    override fun optionalOnDeviceFontFamilyByName(
            familyName: String,
            weight: FontWeight,
            style: FontStyle
    ): Typeface? = when {
        familyName == FontFamily.SansSerif.name -> createNamed(FontFamily.SansSerif, weight, style)
        familyName == FontFamily.Serif.name -> createNamed(FontFamily.Serif, weight, style)
        familyName == FontFamily.Monospace.name -> createNamed(FontFamily.Monospace, weight, style)
        familyName == FontFamily.Cursive.name -> createNamed(FontFamily.Cursive, weight, style)
        // An empty name is reported as absent rather than being turned into the default typeface.
        familyName.isEmpty() -> null
        else -> {
            val typeface = createTypeface(familyName, weight, style)
            // Typeface.create falls back to the default family for unknown names, so a result
            // equal to the default at the same weight and italic setting means the family is not
            // on the device. For example, an unknown family at weight 700 yields the bold default
            // and is rejected.
            when(typeface) {
                TypefaceHelperMethodsApi28.create(
                    Typeface.DEFAULT,
                    weight.weight,
                    style == FontStyle.Italic,
                ),
                createTypeface(null, weight, style) -> null
                else -> typeface
            }
        }
    }

    fun createTypeface(
            name: String?,
            weight: FontWeight,
            style: FontStyle
        ): Typeface = when {
            // A nameless request at normal weight and upright style returns Typeface.DEFAULT
            // itself, which is what the equality check above compares against.
            style == FontStyle.Normal &&
                    weight == FontWeight.Normal &&
                    (name.isNullOrEmpty()) ->
                Typeface.DEFAULT
            else -> {
                // The family is first built at NORMAL style and then rebuilt with the exact
                // weight, such as 500, and the italic flag; a null name starts from
                // Typeface.DEFAULT.
                Typeface.create(
                    name?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT,
                    weight.weight,
                    style == FontStyle.Italic,
                )
            }
        }
}
