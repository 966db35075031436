/*
 * Loads six font resources into a name-keyed map once loadFonts has run, and serves them by name
 * afterwards. A resource that fails to load is logged and stored as the system default typeface,
 * so every name that loadFonts registers maps to a usable font.
 */
package com.syrino.android.app.utils

import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

/**
 * Utility class to handle loading custom font resources
 */
object FontLoader {
  private var fonts: HashMap<String,Typeface> = HashMap()

  @JvmStatic
  fun loadFonts() {
    loadFont("light", R.font.lato_light)
    loadFont("heavy", R.font.lato_heavy)
    loadFont("medium", R.font.lato_medium)
    loadFont("regular", R.font.lato_regular)
    loadFont("bold", R.font.lato_bold)
    loadFont("semibold", R.font.lato_semibold)
  }

  private fun loadFont(name: String, @FontRes fontRes: Int) {
    // Reads through the application context, so MBApplication must be able to supply it when
    // loadFonts runs.
    val font = ResourcesCompat.getFont(MBApplication.getContext(), fontRes)
    if (font == null) {
      Timber.e("Failed loading font $fontRes ('${getName(fontRes)}') from resources!")
    }
    fonts[name] = font ?: Typeface.DEFAULT
  }

  /**
   * Used only to label the error log; ids outside the six give "Unknown Font".
   */
  private fun getName(@FontRes fontRes: Int): String = when (fontRes) {
    R.font.lato_bold -> "Lato Bold"
    R.font.lato_heavy -> "Lato Heavy"
    R.font.lato_light -> "Lato Light"
    R.font.lato_medium -> "Lato Medium"
    R.font.lato_regular -> "Lato Regular"
    R.font.lato_semibold -> "Lato SemiBold"
    else -> "Unknown Font"
  }

  @JvmStatic
  fun getFontByName(name: String): Typeface? {
    return fonts[name]
  }
}
