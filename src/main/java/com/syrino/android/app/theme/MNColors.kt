/*
 * Holds an immutable bundle of grey and white palette colors plus ThemeData; every field has a
 * default, so MNColors() needs no arguments.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

@Immutable
data class MNColors(
    val grey1: MNColor = MNColor.grey_1,
    val grey2: MNColor = MNColor.grey_2,
    val grey3: MNColor = MNColor.grey_3,
    val grey6: MNColor = MNColor.grey_6,
    val grey7: MNColor = MNColor.grey_7,
    val white: MNColor = com.syrino.android.app.models.colors.MNColor.white,
    val themeData: ThemeData = ThemeData()
)
