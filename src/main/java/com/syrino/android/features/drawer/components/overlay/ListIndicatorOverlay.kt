/*
 * Draws a full-size overlay with two index indicators, one near the top edge and one near the
 * bottom, fed by the start and end index flows of a ListIndicatorOverlayState. Each indicator
 * shows only while its collected index is non-null and slides vertically in and out, the top one
 * from above and the bottom one from below. The caller's lambdas render each index, and a preview
 * wires a 21-item LazyColumn into the state.
 */
package com.syrino.android.features.drawer.components.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ListIndicatorOverlay(
    state: ListIndicatorOverlayState,
    modifier: Modifier = Modifier,
    startContent: @Composable (Int?) -> Unit = {
        it?.let { Text(text = "$it") }
    },
    endContent: @Composable (Int?) -> Unit = {
        it?.let { Text(text = "$it") }
    },
) {
    // Both indexes start as null, so nothing is shown until a flow emits a value, and a later null
    // hides the indicator again.
    val startIndex by state.startIndexToScrollToo.collectAsState(initial = null)
    val endIndex by state.endIndexToScrollToo.collectAsState(initial = null)
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While exiting, the content still recomposes with the now-null index, so the default
        // lambdas render nothing during the slide-out.
        AnimatedVisibility(
            visible = startIndex != null,
            enter = slideInVertically(initialOffsetY = NegateSlideInOffset),
            exit = slideOutVertically(targetOffsetY = NegateSlideOutOffset),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                startContent(startIndex)
            }
        }
        // Takes all leftover height, keeping the start indicator at the top and the end indicator
        // at the bottom.
        Spacer(Modifier.weight(1f))
        AnimatedVisibility(
            visible = endIndex != null,
            enter = slideInVertically(initialOffsetY = SlideInOffset),
            exit = slideOutVertically(targetOffsetY = SlideOutOffset),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                endContent(endIndex)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Composable
@Preview
private fun MoreActivityOverlayPreview() {
    // Keys 0 to 20 give 21 entries, and the keys also serve the membership check on the last
    // visible index.
    val items = remember {
        (0..20).associateWith { "Item: $it" }
    }

    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        items(items.entries.toList()) {
            Text(
                text = it.value,
                modifier = Modifier.padding(16.dp),
            )
        }
    }

    // Recreated only when the list state changes
    val firstVisibleIndex = remember(listState) {
        { _: androidx.compose.foundation.lazy.LazyListState -> listState.firstVisibleItemIndex }
    }

    // The second lambda yields the last laid-out item's index, or null when nothing is visible or
    // the index is not a key of items, since in on a Map checks keys.
    val overlayState = rememberMoreActivityIndicatorOverlayState(
        firstVisibleIndex,
        { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?.takeIf { it in items } },
        listState,
    )

    ListIndicatorOverlay(
        state = overlayState,
        startContent = {
            Text(
                text = "$it",
                modifier = Modifier.padding(end = 8.dp),
            )
        },
        endContent = {
            Text(
                text = "$it",
                modifier = Modifier.padding(end = 8.dp),
            )
        },
    )
}
