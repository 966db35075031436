/*
 * Immutable set of five elevation levels, from none to veryHigh, in Dp.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class MNElevation(
    val none: Dp,
    val low: Dp,
    val medium: Dp,
    val high: Dp,
    val veryHigh: Dp,
)
