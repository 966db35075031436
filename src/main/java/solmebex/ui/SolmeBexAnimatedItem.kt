/*
 * Shows an item's coachmark content inside AnimatedVisibility: it fades in and expands vertically
 * on entry, and fades out and shrinks on exit. SolmeBexCoachmarkContent needs the
 * AnimatedVisibilityScope this provides.
 */
package solmebex.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

/**
 * [LazyItemScope] is only available in specific scopes, such as the content of a lazy list item
 */
@Composable
fun LazyItemScope.SolmeBexAnimatedItem(
    forceVisible: Boolean,
    state: SolmeBexItemState,
    modifier: Modifier,
) {
    // A selected item always stays shown, and forceVisible also keeps an unselected one shown.
    // When both are false, the content animates out.
    val showCoachmark = forceVisible || state.isSelected
    AnimatedVisibility(
        visible = showCoachmark,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically()
    ) {
        SolmeBexCoachmarkContent(
            modifier = modifier,
            state = state,
        )
    }
}
