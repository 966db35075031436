/*
 * Draws a pill button labelled with the upper-cased "more activity" string resource and passes its
 * click handler and modifier to PillButton, along with a preview that centres the pill in a
 * full-size box.
 */
package com.syrino.android.features.indicators.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.syrino.android.R
import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.PillButton

@Composable
fun MoreActivityPill(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier goes to PillButton rather than the text, so callers size and place the whole
    // pill.
    PillButton(
        onClick = onClick,
        modifier = modifier
    ) {
        TextComponent(
            text = MNString.fromStringRes(R.string.more_activity).withUpperCase(),
            style = MNTheme.typography.textStyle5,
            weight = FontWeight.Bold,
            color = MNColor.grey_1
        )
    }
}

@Composable
private fun ActivityIndicatorPillPreview() {
    // Filling all the space and centring the pill shows it at its own size.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        MoreActivityPill(onClick = {})
    }
}
