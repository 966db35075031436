/*
 * Row content for ButtonRowPreviewLambda: fixed "Hello, World!" text in textStyle2, colored white.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * The RowScope receiver lets it be passed as a row's content.
 */
internal val ButtonRowTextLambda: @Composable RowScope.() -> Unit = {
  TextComponent(
    text = MNString.fromString("Hello, World!"),
    style = MNTheme.typography.textStyle2,
    color = MNTheme.colors.white
  )
}
