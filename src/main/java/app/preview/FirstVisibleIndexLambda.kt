package app.preview

import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns null when the first visible item is the one keyed 0, and 0 otherwise.
 */
class FirstVisibleIndexLambda(
  @JvmField val state: LazyListState
) : (LazyListState) -> Int? {
  /**
   * Reads the captured state, not the argument; with no visible items it returns 0.
   */
  override fun invoke(current: LazyListState): Int? {
    val layoutInfo = state.layoutInfo
    val firstVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull()

    // Key 0 counts as the top only if the map has an entry keyed 0.
    return if (firstVisibleItem != null && firstVisibleItem.key == 0) {
      null // Hide indicator when at top
    } else {
      0
    }
  }
}
