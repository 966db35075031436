/*
 * A closed set of overflow entries that a collection can hold, each with its own click callback.
 * SeeMore also carries a count of spaces left, which defaults to zero.
 */
package com.syrino.android.features.drawer.components.collections

sealed class SolmeBexCollectionOverflowItem {
    abstract val clickHandler: () -> Unit

    data class Explore(override val clickHandler: () -> Unit) : SolmeBexCollectionOverflowItem()

    data class CreateASpace(override val clickHandler: () -> Unit) : SolmeBexCollectionOverflowItem()

    data class SeeMore(
        val spacesLeftToDiscover: Int = 0,
        override val clickHandler: () -> Unit,
    ) : SolmeBexCollectionOverflowItem()
}
