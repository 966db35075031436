package com.syrino.android.ui.components.todo_base

/** A component whose content can be aligned horizontally. */
interface HorizontalAlignableComponent<T> {
    fun setHorizontalAlignment(alignment: Int): T
}
