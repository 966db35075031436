/*
 * Exposes the collection's current selectionHandler as a callback, reading it at each call.
 */
package com.syrino.android.features.drawer.components.collections

class SelectionClickAction(private val collectionState: SolmeBexCollectionState) : () -> Unit {
    override fun invoke() {
        collectionState.selectionHandler()
    }
}
