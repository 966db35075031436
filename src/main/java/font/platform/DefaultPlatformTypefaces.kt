/*
 * Builds Typefaces for Compose font requests on any API level, reducing weight and style to an
 * Android typeface style through getAndroidTypefaceStyle. createNamed tries a weight-suffixed
 * family name first and falls back to the plain generic name. optionalOnDeviceFontFamilyByName
 * sends generic names to createNamed and all other names to createFallbackTypeface, which returns
 * null when only a default typeface comes back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package font.platform

import android.graphics.Typeface
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.compose.ui.text.font.getAndroidTypefaceStyle
import androidx.compose.ui.text.font.getWeightSuffixForFallbackFamilyName

@VisibleForTesting
class DefaultPlatformTypefaces : PlatformTypefaces {

    override fun createDefault(
        fontWeight: FontWeight,
        style: FontStyle
    ): Typeface = createTypeface(null, fontWeight, style)

    override fun createNamed(
        name: GenericFontFamily,
        fontWeight: FontWeight,
        style: FontStyle
    ): Typeface {
        // If the suffixed name is empty or resolves only to a default typeface, the null result
        // sends control to createTypeface with the plain generic name.
        return createFallbackTypeface(
            getWeightSuffixForFallbackFamilyName(name.name, fontWeight),
            fontWeight,
            style,
        ) ?: createTypeface(name.name, fontWeight, style)
    }

    override fun optionalOnDeviceFontFamilyByName(
        familyName: String,
        weight: FontWeight,
        style: FontStyle
    ): Typeface? = when {
        familyName == FontFamily.SansSerif.name -> createNamed(FontFamily.SansSerif, weight, style)
        familyName == FontFamily.Serif.name -> createNamed(FontFamily.Serif, weight, style)
        familyName == FontFamily.Monospace.name -> createNamed(FontFamily.Monospace, weight, style)
        familyName == FontFamily.Cursive.name -> createNamed(FontFamily.Cursive, weight, style)
        else -> createFallbackTypeface(familyName, weight, style)
    }

    fun createTypeface(
        name: String?,
        weight: FontWeight,
        style: FontStyle
    ): Typeface {
        return if (style == FontStyle.Normal &&
            weight == FontWeight.Normal &&
            (name == null || name.isEmpty())) {
            Typeface.DEFAULT
        } else {
            val typefaceStyle = getAndroidTypefaceStyle(weight, style)
            // Without a name, defaultFromStyle gives the default family in the requested style;
            // with a name, Typeface.create looks the family up.
            if (name.isNullOrEmpty()) {
                Typeface.defaultFromStyle(typefaceStyle)
            } else {
                Typeface.create(name, typefaceStyle)
            }
        }
    }

    fun createFallbackTypeface(
        name: String,
        weight: FontWeight,
        style: FontStyle
    ): Typeface? {
        // An empty name is treated as absent rather than as the default family.
        if (name.isEmpty()) return null

        val font = createTypeface(name, weight, style)
        val default = Typeface.create(
            Typeface.DEFAULT,
            getAndroidTypefaceStyle(weight, style)
        )

        // Unknown names come back from Typeface.create as a default typeface, so a match with the
        // styled default or with createTypeface(null, ...) means the family is missing and null is
        // returned.
        return when (font) {
            default, createTypeface(null, weight, style) -> null
            else -> font
        }
    }
}
