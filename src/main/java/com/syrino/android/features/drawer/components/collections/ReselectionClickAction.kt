/*
 * Exposes the collection's current reselectionHandler as a callback, reading it at each call.
 */
package com.syrino.android.features.drawer.components.collections

class ReselectionClickAction(private val collectionState: SolmeBexCollectionState) : () -> Unit {
    override fun invoke() {
        collectionState.reselectionHandler()
    }
}
