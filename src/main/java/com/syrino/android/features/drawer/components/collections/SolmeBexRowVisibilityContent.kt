package com.syrino.android.features.drawer.components.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.indicators.CutOffDotActivityIndicator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.ICON_PADDING
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.getTextColorAndWeight

/**
 * Compose content of a flex space collection row, shown inside AnimatedVisibility.
 */
class SolmeBexRowVisibilityContent(
    val modifier: Modifier,
    val index: Int,
    val collectionState: SolmeBexCollectionState,
    val highlighted: Boolean,
    val iconRotation: State<Float>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope
    ) = with(scope) {
        // The first row gets no top padding, every later row 16.dp, so the list starts flush and
        // rows are spaced apart.
        val contentModifier = modifier
            .fillMaxWidth()
            .padding(top = if (index == 0) 0.dp else 16.dp)
            .semantics(properties = SolmeBexCollectionTestTag)
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(start = DRAWER_CONTENT_START_PADDING)
            .semantics(properties = SolmeBexCollectionSemantics(highlighted, collectionState))
        val selectionState = collectionState.isSelected

        Box(modifier = contentModifier, contentAlignment = Alignment.CenterStart) {
            // A plain click selects the collection; a long click runs the reselection action on
            // the same state.
            SelectableButtonRowComponent(
                onSelect = SelectionClickAction(collectionState),
                modifier = rowModifier,
                onSelectableButtonRowComponentSelectedClick = ReselectionClickAction(collectionState),
                selected = selectionState
            ) {
                // Rotation comes first so the padded, sized and clickable area turns with the
                // arrow; reading iconRotation.value here means only this block recomposes as the
                // angle animates.
                val iconModifier = Modifier
                    .rotate(iconRotation.value)
                    .padding(ICON_PADDING)
                    .size(SMALL_ICON_SIZE)
                    .clickable(
                        role = Role.Button,
                        onClick = ExpansionClickAction(collectionState)
                    )

                IconComponent(
                    resId = R.drawable.arrow_tip_forward,
                    modifier = iconModifier,
                    color = MNTheme.colors.grey6,
                )

                // Text colour and weight depend on both selection and whether the collection has
                // activity, so a selected row and an active row can look different.
                val (color, weight) = getTextColorAndWeight(
                    collectionState.isSelected,
                    collectionState.activityIndicatorState != null
                )
                DrawerText(
                    text = collectionState.name,
                    color = color,
                    weight = weight
                )
            }

            // The activity dot is drawn as a sibling of the row inside the Box, aligned to the
            // centre start, so it overlays the row rather than taking part in its layout.
            if (collectionState.activityIndicatorState != null) {
                CutOffDotActivityIndicator()
            }
        }
    }
}
