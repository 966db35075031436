/*
 * Wraps the component_spinner layout as a BaseComponent driven by SpinnerModel; only
 * onRenderLayout does work, copying the model's size and color onto the spinner view.
 */
package com.syrino.android.app.component.spinner

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SpinnerComponent(
    model: SpinnerModel,
) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {

    /**
     * Bound on first access, which here is onRenderLayout, so rootView must already hold the
     * inflated layout by then.
     */
    private val binding by lazy { ComponentSpinnerBinding.bind(rootView) }

    override fun getLayoutResource(): Int {
        return R.layout.component_spinner
    }

    override fun onInitializeLayout(view: View) {

    }

    override fun onPopulateView() {

    }

    override fun onRenderLayout() {
        binding.spinner.setSize(model.size)
        binding.spinner.setColor(model.color)
    }
}
