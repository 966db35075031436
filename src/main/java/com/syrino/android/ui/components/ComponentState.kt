package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo_base.BaseComponent

/** Whether a component is free or busy with work of its own (an upload, a request). */
enum class ComponentState {
    IDLE,
    BUSY
}

val BaseComponent<*, *>.currentState: ComponentState
    get() = if (model?.isBusy == true) ComponentState.BUSY else ComponentState.IDLE
