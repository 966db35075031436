/*
 * Holds shape tokens, just small: a rectangle with 4 dp rounded corners.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

@Immutable
data class MNShapes(
    val small: RoundedCornerShape = RoundedCornerShape(4.dp),
)
