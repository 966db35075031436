/*
 * Exposes shapes via a static composition local; both it and getMNShapes yield default MNShapes().
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val localMNShapes = staticCompositionLocalOf { MNShapes() }

@Composable
fun getMNShapes(): MNShapes {
    return MNShapes()
}
