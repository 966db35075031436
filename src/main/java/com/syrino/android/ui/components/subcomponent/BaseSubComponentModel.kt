/*
 * Holds the faded-out flag that BaseSubComponent reads and flips; it starts false, so a new item
 * begins visible.
 */
package com.syrino.android.ui.components.subcomponent

import com.syrino.android.ui.components.todo_base.BaseComponentModel

abstract class BaseSubComponentModel<T: BaseSubComponentModel<T>>
    : BaseComponentModel<T>()
{
    val isFadedOut get() = fadedOut

    private var fadedOut = false

    fun signalFadingIn()
    {
        fadedOut = false
    }

    fun signalFadingOut()
    {
        fadedOut = true
    }
}
