/*
 * Binds a component to the cover-button layout with a default model; its initialize, populate and
 * render hooks are empty, so the layout shows exactly as inflated.
 */
package com.syrino.android.features.profile.components

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class CoverButtonComponent : BaseComponent<CoverButtonComponent, CoverButtonModel>(CoverButtonModel()) {

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_cover_button
    }
}
