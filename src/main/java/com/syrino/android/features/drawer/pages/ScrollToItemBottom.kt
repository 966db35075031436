/*
 * Suspends while animating the list until item i reaches the start of the viewport.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToItemBottom(l: LazyListState, i: Int) {
    l.animateScrollToItem(i)
}
