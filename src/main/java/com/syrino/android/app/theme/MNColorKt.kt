/*
 * Provides colors via a static composition local defaulting to MNColors().
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData

val localMNColors = staticCompositionLocalOf { MNColors() }

/**
 * The default data expression runs again on every call that omits data.
 */
@Composable
fun getMNColors(
    data: ThemeData = Network.intermediate(true).theme
): MNColors {
    return MNColors(
        themeData = data
    )
}
