/*
 * Draws one drawer item as layered content. A selectable row holds the avatar, name and
 * indicators, and an optional coachmark indicator and cut-off dot sit over it. Clicks pass through
 * small callback classes to the state's selection or reselection handler. Semantics blocks add a
 * fixed test tag to the outer Box and the item's position to the row.
 */
package solmebex.ui



import com.syrino.android.app.component.indicators.CutOffDotActivityIndicator
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

/**
 * [AnimatedVisibilityScope] is only available in specific scopes, such as in the content of an AnimatedVisibility
 */
@Composable
fun AnimatedVisibilityScope.SolmeBexCoachmarkContent(
    modifier: Modifier,
    state: SolmeBexItemState,
) {
    val showCoachmark = state.showCoachmark
    // Any non-null indicator state counts here, so both Count and Live add the cut-off dot and
    // pass emphasized as true to the row content.
    val hasActivityIndicator = state.activityIndicatorState != null

    // Box stacks its children, so later children are drawn over the selectable row, all aligned to
    // the centre start unless they fill the width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false, properties = SolmeBexTestTagSetter),
        contentAlignment = Alignment.CenterStart,
    ) {
        // onSelect goes to the selection handler and the selected-click callback goes to the
        // reselection handler; selected mirrors state.isSelected.
        SelectableButtonRowComponent(
            onSelect = SelectionClickAction(state),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING)
                .semantics(mergeDescendants = false, properties = SemanticPositionSetter(state)),
            onSelectableButtonRowComponentSelectedClick = ReselectionClickAction(state),
            selected = state.isSelected,
            content = {
                SolmeBexRowContent(state, hasActivityIndicator)
            },
        )

        // This reads state.showCoachmark, which is separate from the visibility flag computed in
        // SolmeBexAnimatedItem.
        if (showCoachmark) {
            // The full-width Row with End arrangement right-aligns the coachmark indicator, inset
            // 32 dp from the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CoachmarkIndicator(Modifier.padding(end = 32.dp))
            }
        }

        if (hasActivityIndicator) {
            CutOffDotActivityIndicator(Modifier.padding(end = 3.dp))
        }
    }
}
