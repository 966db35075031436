package com.syrino.android.features.drawer.components.overlay

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Where a list has activity out of view: the index to scroll back to above, and the one below;
 * null when there is none in that direction.
 */
class ListIndicatorOverlayState(
  val listState: LazyListState,
  getStartIndex: (LazyListState) -> Int?,
  getEndIndex: (LazyListState) -> Int?,
)
{
  val startIndexToScrollToo: Flow<Int?> = snapshotFlow { getStartIndex(listState) }.distinctUntilChanged()
  val endIndexToScrollToo: Flow<Int?> = snapshotFlow { getEndIndex(listState) }.distinctUntilChanged()
}

@Composable
fun rememberMoreActivityIndicatorOverlayState(
  getStartIndex: (LazyListState) -> Int?,
  getEndIndex: (LazyListState) -> Int?,
  listState: LazyListState = rememberLazyListState(),
): ListIndicatorOverlayState = remember(listState) { ListIndicatorOverlayState(listState, getStartIndex, getEndIndex) }
