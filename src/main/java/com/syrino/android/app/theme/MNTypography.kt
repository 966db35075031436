/*
 * Defines the Lato font family and six text sizes, and shares them through a composition local.
 * getMNTypography builds the default set, which MNTheme provides.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syrino.android.R

/** Lato in the weights the app ships in res/font. */
val latoFontFamily = FontFamily(
    Font(R.font.lato_light, FontWeight.Light),
    Font(R.font.lato_regular, FontWeight.Normal),
    Font(R.font.lato_medium, FontWeight.Medium),
    Font(R.font.lato_semibold, FontWeight.SemiBold),
    Font(R.font.lato_bold, FontWeight.Bold),
    Font(R.font.lato_heavy, FontWeight.ExtraBold),
)

/**
 * All six styles share the family and Normal weight; they differ only in size.
 */
private fun latoStyle(size: TextUnit) = TextStyle(fontFamily = latoFontFamily, fontWeight = FontWeight.Normal, fontSize = size)

/** Compose counterparts of the TextStyle1..6 view styles (28, 22, 17, 15, 13, 11 sp, Lato regular). */
data class MNTypography(
    val textStyle1: TextStyle = latoStyle(28.sp),
    val textStyle2: TextStyle = latoStyle(22.sp),
    val textStyle3: TextStyle = latoStyle(17.sp),
    val textStyle4: TextStyle = latoStyle(15.sp),
    val textStyle5: TextStyle = latoStyle(13.sp),
    val textStyle6: TextStyle = latoStyle(11.sp),
)

/**
 * This default applies when no provider sits above. A static local is not tracked per read, so
 * providing a new value recomposes the whole provided subtree.
 */
val localMNTypography = staticCompositionLocalOf { MNTypography() }

/**
 * Returns a fresh default each call; being a data class, these instances compare equal.
 */
@Composable
fun getMNTypography(): MNTypography = MNTypography()
