package com.syrino.android.ui.components.todo_base

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

/** A component whose width can be wrapped, filled or fixed, and anchored horizontally. */
interface DynamicWidthComponent<T> {
    fun setAsWrapContent(): T
    fun setAsFullWidth(): T
    fun setAsFixedWidth(@Dimension widthDp: Int): T
    fun setAsFixedWidthRes(@DimenRes widthDp: Int): T
    fun setHorizontalAnchor(alignment: Int): T
}
