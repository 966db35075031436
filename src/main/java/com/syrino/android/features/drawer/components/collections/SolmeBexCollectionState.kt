/*
 * Holds the observable state of one drawer collection: its name, selection, visibility, child
 * spaces, overflow entry, activity indicator and click handlers. Every mutable property is Compose
 * snapshot state, so a write recomposes whatever reads it. When no handler is passed, expansion
 * and selection fall back to toggling their own flags, and reselection does nothing.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState

class SolmeBexCollectionState(
    val id: Long,
    val position: Int = 0,
    name: MNString,
    isSelected: Boolean = false,
    flexSpaces: List<SolmeBexItemState>? = null,
    overflowItem: SolmeBexCollectionOverflowItem? = null,
    activityIndicatorState: ActivityIndicatorState? = null,
    isVisible: Boolean = false,
    expansionHandler: (() -> Unit)? = null,
    selectionHandler: (() -> Unit)? = null,
    reselectionHandler: (() -> Unit)? = null,
) {

    var name by mutableStateOf(name)

    var isSelected by mutableStateOf(isSelected)

    var isVisible by mutableStateOf(isVisible)

    /**
     * The initial list is copied into a snapshot list, so later adds and removes are observed. A
     * null argument leaves the list empty.
     */
    val flexSpaces: MutableList<SolmeBexItemState> = mutableStateListOf<SolmeBexItemState>().apply {
        flexSpaces?.let { addAll(it) }
    }

    var overflowItem by mutableStateOf(overflowItem)

    var activityIndicatorState by mutableStateOf(activityIndicatorState)

    // Starts expanded only when there are spaces to show
    var isExpanded by mutableStateOf(flexSpaces?.isNotEmpty() == true)

    /**
     * The default handler toggles isExpanded. A supplied handler replaces it, and then isExpanded
     * changes only if that handler sets it.
     */
    var expansionHandler by mutableStateOf(expansionHandler ?: { isExpanded = !isExpanded })

    var selectionHandler by mutableStateOf(selectionHandler ?: { this.isSelected = !this.isSelected })

    var reselectionHandler by mutableStateOf(reselectionHandler ?: {})
}
