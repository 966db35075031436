/*
 * Exposes the collection's current expansionHandler as a callback, reading it at each call.
 */
package com.syrino.android.features.drawer.components.collections

class ExpansionClickAction(private val collectionState: SolmeBexCollectionState) : () -> Unit {
    override fun invoke() {
        collectionState.expansionHandler()
    }
}
