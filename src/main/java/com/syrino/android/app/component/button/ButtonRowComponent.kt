/*
 * One remembered interaction source drives both the clickable modifier and the pressed flag, so a
 * press recomposes the row with a new background. The optional collector reads the same source.
 * verticalAlignment is used only as the default for rowAlignment, and rowAlignment is what the Row
 * actually receives.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get

/**
 * A row that acts as one button: the whole row is clickable and its background shows the pressed
 * state. primaryColor (else backgroundColor) is the idle background, secondaryColor the pressed
 * one; onInteraction hears of every press, release and cancel.
 */
@Composable
fun ButtonRowComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MNTheme.shapes.small,
    backgroundColor: MNColor = MNTheme.colors.grey1,
    primaryColor: Color? = null,
    secondaryColor: Color? = null,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    rowAlignment: Alignment.Vertical = verticalAlignment,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Remembering the source keeps it across recompositions. A new source on each pass would lose
    // the pressed state mid-press.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    if (onInteraction != null) {
        // Keyed on the source, the collector starts once and is cancelled when the row leaves
        // composition or onInteraction becomes null.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { onInteraction(it) }
        }
    }
    // primaryColor wins when set. backgroundColor is resolved only when primaryColor is null.
    val idleColor = primaryColor ?: backgroundColor.get()
    // With no secondaryColor, a press scales the idle alpha by 0.8. An opaque 1.0 becomes 0.8, and
    // a 0.5 color becomes 0.4.
    val color = if (pressed) secondaryColor ?: idleColor.copy(alpha = idleColor.alpha * 0.8f) else idleColor

    // Clipping before background makes the fill take the shape. indication = null turns off the
    // default ripple, so the color change is the only press feedback.
    Row(
        modifier = modifier
            .clip(shape)
            .background(color)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = rowAlignment,
        content = content,
    )
}

/** Click handler of the preview rows: does nothing. */
internal val ButtonRowOnClick: () -> Unit = {}
