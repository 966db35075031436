package app.preview

import androidx.compose.foundation.lazy.LazyListState

class LastVisibleItemLambda(
    @JvmField val state: LazyListState,
    @JvmField val items: Map<Int, String>
) : (LazyListState) -> Int? {
    /**
     * Reads the captured state and ignores the argument.
     */
    override fun invoke(current: LazyListState): Int? {
        // Hide indicator if we're at the end of the list
        val layoutInfo = state.layoutInfo
        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
        // last() throws NoSuchElementException when items is empty.
        val isLastItem = lastVisibleItem != null && lastVisibleItem.key == items.entries.last().key

        return if (isLastItem) {
            null // Hide when at bottom
        } else {
            // Returns the total item count while the last entry is off screen.
            layoutInfo.totalItemsCount
        }
    }
}
