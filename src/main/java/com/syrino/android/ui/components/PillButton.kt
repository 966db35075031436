/*
 * Draws a tappable pill. A Box sized to its content is clipped to the given shape, filled with the
 * background color and made clickable, and inside it a padded Row lays out the caller's content
 * from the start, centred vertically. The same background color is also written into the node's
 * semantics through setSemanticBackgroundColor. A private preview shows the button with one text
 * label and every default.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor

@Composable
fun PillButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: MNColor = MNColor.grey_7,
    shape: Shape = RoundedCornerShape(4.dp),
    contentValues: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 8.dp,
        end = 16.dp,
        bottom = 8.dp
    ),
    content: @Composable RowScope.() -> Unit,
)
{
    // Resolves the MNColor with the current Android context for the semantics property. The
    // background modifier below resolves the same color through the get call that takes no
    // arguments.
    val context = LocalContext.current
    val contentColor = backgroundColor.get(context)
    // Modifier order matters here. The caller's modifier is applied first, outside everything
    // else. clip comes before background and clickable, so both the fill and the click indication
    // stay inside the shape.
    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(shape)
            .background(backgroundColor.get())
            .clickable(onClick = onClick)
            .semantics {
                setSemanticBackgroundColor(contentColor)
            },
        contentAlignment = Alignment.Center
    )
    {
        // Padding sits on the Row inside the clickable Box, so the default insets of 16 dp at the
        // sides and 8 dp at top and bottom are part of the touch area.
        Row(
            modifier = Modifier
                .padding(contentValues),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        )
        {
            // Runs the content lambda with this RowScope as receiver, so callers can use Row-only
            // modifiers on their children.
            content.invoke(this)
        }
    }
}

@Preview
@Composable
private fun PillPreview()
{
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    )
    {
        // Only onClick and content are passed, so this shows the grey_7 fill, 4 dp corners and
        // default padding.
        PillButton(
            onClick = {},
            content = {
                BasicText(text = MNString.fromString("Button").get(LocalContext.current), maxLines = 1)
            }
        )
    }
}
