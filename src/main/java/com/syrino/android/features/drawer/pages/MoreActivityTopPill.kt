/*
 * Composable that shows a MoreActivityPill tagged as the top overlay indicator. Clicking it
 * launches an animated scroll of the given list state to the index passed in, inside the given
 * coroutine scope. A fresh click action is built with the current index on each composition. When
 * the index is null, the pill still shows but the click does nothing.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import com.syrino.android.features.indicators.components.MoreActivityPill

import kotlinx.coroutines.CoroutineScope

class MoreActivityTopPill(private val scope: CoroutineScope, private val state: LazyListState) :
    @Composable (Int?) -> Unit {
    @Composable
    override fun invoke(index: Int?) {
        MoreActivityPill(
            onClick = ScrollToItemTopClick(
                index = index, scope = scope, state = state
            ), modifier = Modifier.semantics(properties = OverlayTopIndicatorTestTag)
        )
    }
}
