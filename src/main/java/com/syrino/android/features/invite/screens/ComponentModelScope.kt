package com.syrino.android.features.invite.screens

import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Runs [block] on the component's model and returns the component, so a screen can fill a model
 * in place while it builds its layout.
 */
internal inline fun <M : BaseComponentModel<*>, C : BaseComponent<*, M>> C.withModel(block: M.() -> Unit): C {
    model.block()
    return this
}
