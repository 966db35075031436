/*
 * Draws a small rounded badge with a short count string, such as "9+", in bold 12sp text centred
 * on a coloured background, and adds a preview of it. The colour is resolved twice: once with the
 * local context for the semantics background, and once through the no-argument get() for drawing.
 * The preview is run through an accessor that casts the stored preview lambda to a function taking
 * a Composer and a changed-flags Int.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor

@Composable
fun NumberActivityIndicator(amount: MNString, modifier: Modifier = Modifier, color: MNColor = MNColor.white) {
    val context = LocalContext.current
    // This context-resolved colour feeds only the semantics background colour, so tests can read
    // which colour the badge uses.
    val light = color.get(context)
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 24.dp, minHeight = 16.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color = color.get())
            .semantics(false) {
                // The fixed tag lets UI tests find the badge. Passing false to semantics keeps the
                // text's own semantics unmerged.
                testTag = "Number Activity Indicator"
                setSemanticBackgroundColor(light)
            },
        contentAlignment = Alignment.Center,
    ) {
        // The 16dp minimum comes before the padding in the chain, so it includes the 4dp side
        // padding. For a one-character amount, the Box's own 24dp minimum width decides the badge
        // width. maxLines = 1 keeps the badge one line tall for long amounts.
        TextComponent(
            text = amount,
            modifier = Modifier
                .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
                .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
            style = MNTheme.typography.textStyle1.copy(fontSize = 12.sp, textAlign = TextAlign.Center),
            weight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}

@Composable
private fun NumberActivityIndicatorPreview() {
    // The preview uses the default white colour with a two-character amount.
    NumberActivityIndicator(amount = "9+".toMNString())
}

private val numberActivityIndicatorPreviewLambda: @Composable () -> Unit = { NumberActivityIndicatorPreview() }

/** Restart entry of the preview, called by its restart lambda with the composer. */
@Suppress("UNCHECKED_CAST")
fun `_access$NumberActivityIndicatorPreview`(composer: Composer, changed: Int) {
    (numberActivityIndicatorPreviewLambda as (Composer, Int) -> Unit)(composer, changed)
}
