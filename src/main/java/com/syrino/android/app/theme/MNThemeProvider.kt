package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Provides the app's colors (current network theme), elevation, shapes and typography to [content]. */
@Composable
fun MNTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        localMNColors provides getMNColors(),
        localMNElevation provides getMNElevation(),
        localMNShapes provides getMNShapes(),
        localMNTypography provides getMNTypography(),
    ) {
        content()
    }
}
