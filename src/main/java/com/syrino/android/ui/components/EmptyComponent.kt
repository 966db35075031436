/*
 * Inflates component_empty and does nothing in its initialise, populate or render hooks, so it
 * shows only that layout's static content.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo_base.BaseComponent

class EmptyComponent(
    model: EmptyModel
) : BaseComponent<EmptyComponent, EmptyModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_empty

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {

    }

    override fun onRenderLayout() {
    }
}
