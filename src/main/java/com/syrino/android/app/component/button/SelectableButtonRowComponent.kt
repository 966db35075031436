/*
 * Wraps ButtonRowComponent so a row can show and act on a selected state. The selected flag picks
 * the background color and decides which callback a click runs, and it is also exposed in
 * semantics. Every other layout, shape and interaction argument is passed through unchanged.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme

/**
 * Button row with a selected state. Uses a different background color and
 * click callback depending on whether the row is currently selected.
 */
@Composable
fun SelectableButtonRowComponent(
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
    onSelectableButtonRowComponentSelectedClick: () -> Unit = { },
    selected: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    shape: Shape = MNTheme.shapes.small,
    selectedBackgroundColor: MNColor = MNTheme.colors.grey2,
    backgroundColor: MNColor = MNTheme.colors.grey1,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The click lambda reads selected as captured in this composition, so the branch follows the
    // value the caller passed on the latest recomposition.
    ButtonRowComponent(
        onClick = {
            if (selected) {
                // Clicking a row that is already selected does not call onSelect again; by default
                // this callback does nothing.
                onSelectableButtonRowComponentSelectedClick()
            } else {
                onSelect()
            }
        },
        modifier = modifier
            .semantics {
                testTag = "Selectable Row"
                // this. is needed because the selected parameter shadows the semantics property;
                // it lets accessibility services and tests read the state.
                this.selected = selected
            },
        shape = shape,
        backgroundColor = if (selected) selectedBackgroundColor else backgroundColor,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        onInteraction = onInteraction,
        content = content,
    )
}

@Composable
fun SelectableButtonRowComponentPreview() {

    MNTheme {
    }
}
