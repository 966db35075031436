package com.syrino.android.ui.components.todo_base

/** A component whose content can be aligned vertically. */
interface VerticalAlignableComponent<T> {
    fun setVerticalAlignment(alignment: Int): T
}
