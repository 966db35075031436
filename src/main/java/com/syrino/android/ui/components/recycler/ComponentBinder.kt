package com.syrino.android.ui.components.recycler

import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Tells a component adapter which data items it handles, how to create their component and how to
 * fill it with an item.
 */
interface ComponentBinder<T> {
    fun canBind(data: T): Boolean
    fun createComponent(): BaseComponent<*, *>
    fun populateComponent(component: BaseComponent<*, *>, data: T)
}
