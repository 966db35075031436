/*
 * Declares the elevation composition local and a function building the concrete scale of levels.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val localMNElevation =
    staticCompositionLocalOf {
        // Unprovided reads get Dp.Unspecified for every level.
        MNElevation(
            none = Dp.Unspecified,
            low = Dp.Unspecified,
            medium = Dp.Unspecified,
            high = Dp.Unspecified,
            veryHigh = Dp.Unspecified
        )
    }

@Composable
fun getMNElevation(): MNElevation {
    // Levels are 0, 1, 2, 3, then 6 dp.
    return MNElevation(
        none = 0.dp,
        low = 1.dp,
        medium = 2.dp,
        high = 3.dp,
        veryHigh = 6.dp,
    )
}
