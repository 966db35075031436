/*
 * Renders the welcome detail panel from its layout, reaching its views through a binding delegate.
 * When the layout is initialized, the close button is wired to the model, which runs whatever
 * close listener the owner assigned. On populate, the title and subtitle are filled from string
 * resources.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.stringFor
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class WelcomeDetailComponent private constructor(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    companion object {
        fun create(): WelcomeDetailComponent {
            return WelcomeDetailComponent(WelcomeDetailModel())
        }
    }

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentWelcomeDetailBinding.bind(rootView) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_welcome_detail

    override fun onInitializeLayout(view: View) {
        // The click goes through the model so the owner decides what closing does; with no
        // listener set, a click has no effect.
        binding.closeButton.setOnClickListener { model.signalOnCloseButtonClick() }
    }

    override fun onPopulateView() {
        binding.welcomeTitle.text = stringFor(R.string.welcome_checklist_detail_title_template)
        binding.welcomeSubtitle.text = stringFor(R.string.welcome_checklist_detail_subtitle_template)
    }

    override fun onRenderLayout() { }
}
