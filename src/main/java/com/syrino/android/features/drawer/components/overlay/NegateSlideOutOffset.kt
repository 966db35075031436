/*
 * Returns the negated offset, so 40 becomes -40.
 */
package com.syrino.android.features.drawer.components.overlay

object NegateSlideOutOffset: (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return -offset
    }
}
