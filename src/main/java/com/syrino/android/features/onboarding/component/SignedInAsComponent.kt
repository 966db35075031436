/*
 * Renders a signed-in-as row from a SignedInAsModel: the binding is made from the root view,
 * onRenderLayout colors the label, email and arrow from the model's style, and onPopulateView
 * writes the email text.
 */
package com.syrino.android.features.onboarding.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SignedInAsComponent(
    model: SignedInAsModel
) : BaseComponent<SignedInAsComponent, SignedInAsModel>(model) {

    private val binding: ComponentSignedInAsBinding by AutoComponentViewBinding(this) {
        ComponentSignedInAsBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_signed_in_as

    override fun onInitializeLayout(view: View) {
        // Do nothing
    }

    override fun onRenderLayout() {
        // Style colors are computed against the current theme context and then resolved for this
        // component.
        binding.label.setTextColor(model.componentStyle.computeLabelTextColor(themeContext).get(this))
        val emailColor = model.componentStyle.computeEmailColor(themeContext).get(this)
        // The email and the arrow share one resolved color, so they always match.
        binding.email.setTextColor(emailColor)
        binding.rightArrow.setTextColor(emailColor)
    }

    override fun onPopulateView() {
        binding.email.text = model.email
    }

}
