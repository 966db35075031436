/*
 * Returns the offset unchanged, so 40 stays 40.
 */
package com.syrino.android.features.drawer.components.overlay

object SlideInOffset: (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }
}
