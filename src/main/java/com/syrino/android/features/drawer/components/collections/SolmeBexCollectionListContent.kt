/*
 * Fills a lazy list with one empty leading item, then the items that solmeBexCollectionItems
 * builds from the given collections.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.lazy.LazyListScope

class SolmeBexCollectionListContent(private val collections: List<SolmeBexCollectionState>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { }
        scope.solmeBexCollectionItems(collections)
    }
}
