/*
 * Writes a collection node's accessibility semantics: the expanded flag and the collection's
 * position. The flag comes from the constructor, not from collectionState.isExpanded, so the
 * caller has to pass the current value.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrino.android.ui.components.semantics.expanded
import com.syrino.android.ui.components.semantics.semanticPosition

class SolmeBexCollectionSemantics(
    private val expanded: Boolean,
    private val collectionState: SolmeBexCollectionState,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.expanded = expanded
        semantics.semanticPosition = collectionState.position
    }
}
