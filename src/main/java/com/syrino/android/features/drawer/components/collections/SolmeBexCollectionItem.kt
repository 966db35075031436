/*
 * Builds the drawer's collections section as lazy list items. Each collection adds a header row,
 * one item per flex space and an overflow row. One divider follows them all, but only if there are
 * any collections. Headers fade and expand in or out with isVisible, and they rotate their icon
 * between 0 and 90 degrees as isExpanded changes. The preview puts four sample collections, with
 * negative ids, into a themed LazyColumn, and only the first one is selected and has a dot
 * indicator.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.dividerItem
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import solmebex.ui.SolmeBexAnimatedItem

@Composable
fun SolmeBexCollectionItemPreview() {
    // remember keeps the same sample list across recompositions, so the item keys and animations
    // stay stable in the preview.
    val collections: List<SolmeBexCollectionState> = remember {
        listOf(
            SolmeBexCollectionState(
                id = -1,
                name = MNString.fromString("Collection 1"),
                isSelected = true,
                activityIndicatorState = ActivityIndicatorState.Dot,
            ),
            SolmeBexCollectionState(
                id = -2,
                name = MNString.fromString("Collection 2"),
            ),
            SolmeBexCollectionState(
                id = -3,
                name = MNString.fromString("Collection 3"),
            ),
            SolmeBexCollectionState(
                id = -4,
                name = MNString.fromString("Collection 4"),
            ),
        )
    }

    MNTheme {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MNTheme.colors.grey1.get()
                )
        ) {
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            solmeBexCollectionItems(collections)
        }
    }
}

fun LazyListScope.solmeBexCollectionItems(
    collections: List<SolmeBexCollectionState>,
    modifier: Modifier = Modifier
) {
    collections.forEachIndexed { index, collectionState ->
        item(key = collectionState.id) {
            val isExpanded = collectionState.isExpanded
            // The animated State is passed on without being read here, so the header gets each
            // frame of the 0 to 90 degree turn when isExpanded flips.
            val animRotation = animateFloatAsState(if (isExpanded) 90f else 0f)
            AnimatedVisibility(
                visible = collectionState.isVisible,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // The result is called with the AnimatedVisibilityScope (this), so the row content
                // can use the enter and exit transition. index is the collection's position in
                // collections, not its position in the lazy list.
                SolmeBexRowVisibilityContent(
                    modifier = modifier,
                    index = index,
                    collectionState = collectionState,
                    highlighted = isExpanded,
                    iconRotation = animRotation
                )(this)
            }
        }

        // Child rows are always emitted, even for collapsed collections. SolmeBexAnimatedItem
        // gets the expanded flag so it can decide whether to show the row, and can animate it in
        // and out without the list structure changing.
        collectionState.flexSpaces.forEach { solmebexState ->
            val isExpanded = collectionState.isExpanded
            val itemModifier = Modifier
            item(key = solmebexState.id) {
                SolmeBexAnimatedItem(
                    forceVisible = isExpanded,
                    state = solmebexState,
                    modifier = itemModifier,
                )
            }
        }
        // The overflow item is added even when overflowItem is null. Its own visibility check
        // hides it in that case, which keeps the list layout the same.
        overflowItem(collectionState.overflowItem, collectionState.isExpanded)
    }
    // A single divider closes the section, and an empty collections list adds no items at all.
    if (collections.isNotEmpty()) {
        dividerItem()
    }
}

fun LazyListScope.overflowItem(
    overflowItem: SolmeBexCollectionOverflowItem?,
    expanded: Boolean,
) {
    item {
        // The row shows only while its collection is expanded and an overflow item exists.
        // Collapsing the collection or clearing the item runs the fade and shrink exit animation.
        // The item is added without a key.
        AnimatedVisibility(
            visible = expanded && overflowItem != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically(),
        ) {
            OverflowItemVisibilityContent(item = overflowItem)(this)
        }
    }
}
