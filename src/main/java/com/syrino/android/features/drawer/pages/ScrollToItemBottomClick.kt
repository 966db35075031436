/*
 * Click callback that starts an animated scroll to a stored index within the given scope.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToItemBottomClick(private val index: Int?, private val scope: CoroutineScope, private val state: LazyListState) :
    () -> Unit {
    override fun invoke() {
        // A null index makes the click do nothing; otherwise a coroutine is launched because the
        // scroll suspends.
        index?.let {
            scope.launch {
                scrollToItemBottom(state, index)
            }
        }
    }
}
