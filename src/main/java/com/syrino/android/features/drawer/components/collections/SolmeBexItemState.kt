/*
 * Holds the state of one space inside a collection, which it names by collectionId. Display fields
 * are fixed when the object is built. Only the selected flag and the two click handlers can
 * change, and they are observable.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import com.syrino.android.features.flexspaces.api.PromotedIndicatorState

class SolmeBexItemState(
    val id: Long,
    val collectionId: Long,
    val name: MNString = MNString.EMPTY,
    val position: Int = 0,
    val avatarUrl: String = String.empty(),
    val activityIndicatorState: ActivityIndicatorState? = null,
    val promotedIndicatorState: PromotedIndicatorState? = null,
    val showCoachmark: Boolean = false,
    isSelected: Boolean = false,
) {
    var isSelected by mutableStateOf(isSelected)

    /**
     * Both handlers start as no-ops and have to be assigned after construction, because the
     * constructor takes neither.
     */
    var selectionHandler by mutableStateOf({})

    var reselectionHandler by mutableStateOf({})
}
