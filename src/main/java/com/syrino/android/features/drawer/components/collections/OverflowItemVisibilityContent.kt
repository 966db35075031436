package com.syrino.android.features.drawer.components.collections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.ICON_PADDING
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE

/**
 * Compose content of a collection's overflow item, shown inside AnimatedVisibility.
 */
class OverflowItemVisibilityContent(
    val item: SolmeBexCollectionOverflowItem?,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) = with(scope) {
        // A null item renders nothing, leaving the animated slot empty.
        val item = item ?: return@with
        // SeeMore has no icon, so iconRes is null for it and the icon is skipped below.
        val (iconRes, label) = when (item) {
            is SolmeBexCollectionOverflowItem.Explore ->
                R.drawable.spaces_outlined to MNString.fromStringRes(R.string.explore)
            is SolmeBexCollectionOverflowItem.SeeMore ->
                null to MNString.fromStringRes(R.string.see_more).withUpperCase()
            is SolmeBexCollectionOverflowItem.CreateASpace ->
                R.drawable.add_boxed_fill_16 to MNString.fromStringRes(R.string.create_a_space)
        }
        // Keyed on item, so the lambda passed to the row stays the same across recompositions
        // until the item changes.
        val clickHandler = remember(item) { { item.clickHandler() } }

        ButtonRowComponent(
            clickHandler,
            Modifier
                .fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING)
                .semantics { testTag = "Overflow Item" }
        ) {
            // This fixed 22.dp gap indents overflow items past the start padding, so they sit
            // inset from the collection rows.
            Spacer(Modifier.width(22.dp))
            if (iconRes != null) {
                IconComponent(
                    resId = iconRes,
                    modifier = Modifier
                        .padding(ICON_PADDING)
                        .size(SMALL_ICON_SIZE),
                    color = MNTheme.colors.grey6,
                )
            }
            // "See more" uses its own text style, the other items the regular one
            val style = MNTheme.typography.textStyle5
                .takeIf { item is SolmeBexCollectionOverflowItem.SeeMore }
                ?: MNTheme.typography.textStyle3
            // The colour is fixed to grey_6 whatever the item type, matching the icon tint.
            DrawerText(
                text = label,
                style = style,
                color = MNColor.grey_6
            )
        }
    }
}
