/*
 * Draws a fixed bold grey label in typography style 5. The RowScope receiver means it can only be
 * called from inside a Row's content.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString

@Composable
fun RowScope.MoreActivityText() {
    TextComponent(
        text = "MORE ACTIVITY".toMNString(),
        style = MNTheme.typography.textStyle5,
        color = MNColor.grey_1,
        weight = FontWeight.Bold
    )
}
