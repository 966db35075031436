/*
 * Shows one social sign-in button from a SocialSignInButtonModel: onInitializeLayout paints the
 * root background white, and onPopulateView then sets the label, text color, icon, icon tint and
 * the container's background drawable and tint from the model.
 */
package com.syrino.android.features.onboarding.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SocialSignInButtonComponent(
    model: SocialSignInButtonModel
) : BaseComponent<SocialSignInButtonComponent, SocialSignInButtonModel>(model) {

    private val binding: ComponentSocialSigninButtonBinding by AutoComponentViewBinding(this) {
        ComponentSocialSigninButtonBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_social_signin_button

    override fun onInitializeLayout(view: View) {
        ColorPainter.paintBackground(binding.root, R.color.white)
    }

    override fun onRenderLayout() {
        // do nothing
    }

    override fun onPopulateView() {
        binding.socialButtonText.apply {
            setText(model.label)
            setTextColor(model.textColor)
        }

        val buttonIcon = binding.socialButtonIcon
        buttonIcon.setImageResource(model.icon)
        // An empty iconColor clears any earlier tint, so the icon keeps its own colors; the Google
        // model sets no iconColor and takes this branch.
        if (model.iconColor.isNotEmpty())
            ColorPainter.paintColor(buttonIcon, model.iconColor)
        else
            ColorPainter.removePaint(buttonIcon)

        val buttonView = binding.buttonContainer
        // The background drawable is set before the tint is painted, so the tint acts on the new
        // drawable.
        buttonView.setBackgroundResource(model.buttonBackgroundRes)
        ColorPainter.paintBackground(buttonView, model.buttonBackgroundTint)
    }


}
