/*
 * Gives composables one entry point to colors, elevation, shapes and typography, each read from
 * the nearest provided composition local value.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Composable

object MNTheme {
    val colors: MNColors
        @Composable
        get() = localMNColors.current
    val elevation: MNElevation
        @Composable
        get() = localMNElevation.current
    val shapes: MNShapes
        @Composable
        get() = localMNShapes.current
    val typography: MNTypography
        @Composable
        get() = localMNTypography.current
}
