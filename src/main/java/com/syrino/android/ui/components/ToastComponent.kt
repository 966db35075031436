/*
 * Shows a ToastModel's text as HTML in a custom text view, using the model's text and background
 * colors. Link taps are forwarded to the model as the link's URL, wired once in
 * onInitializeLayout. Populate sets the text, and render turns off theme link colors before it
 * applies the colors.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_toast

    private val binding by AutoComponentViewBinding(this) {ComponentToastBinding.bind(rootView)}

    override fun onInitializeLayout(view: View)
    {
        binding.toastText.setOnLinkClickedListener(::signalToastLinkClick)
    }

    /**
     * The view argument is ignored; only the link's URL reaches the model.
     */
    private fun signalToastLinkClick(view: CustomTextView, link: LinkInfo) {
        model.signalLinkClicked(link.url)
    }

    override fun onPopulateView()
    {
        binding.toastText.setTextAsHtml(model.text)
    }

    override fun onRenderLayout()
    {
        with (binding.toastText)
        {
            useThemeForLinks(false)
            setTextColor(model.textColor)
        }

        ColorPainter.paintBackground(binding.root, model.backgroundColor)
    }
}
