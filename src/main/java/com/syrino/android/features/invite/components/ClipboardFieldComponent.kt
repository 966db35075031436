/*
 * Renders a text field with a copy button, styled from ClipboardFieldModel. Initialization swaps
 * the base root click handling for a MultiClickListener built with this component and 2. Each
 * render paints the root background, sets a two-stop gradient on the overlay view from transparent
 * to the field color, and applies text, color, icon, style and color to the text and button.
 */
package com.syrino.android.features.invite.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.ui.callbacks.MultiClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ClipboardFieldComponent(model: ClipboardFieldModel) :
    BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentClipboardFieldBinding.bind(rootView) }

    override fun getLayoutResource(): Int {
        return R.layout.component_clipboard_field
    }

    override fun onInitializeLayout(view: View) {
        // Detached first so the root keeps only the listener set next.
        detachRootViewClickListener()
        rootView.setOnClickListener(MultiClickListener(this, 2))
    }

    override fun onRenderLayout() {
        var background = binding.root.background
        // Paints the root's existing background drawable with the field color.
        ColorPainter.paintColor(background, viewContext, model.fieldBackgroundColor)
        // The cast requires the gradient view's background to be a GradientDrawable; any other
        // drawable type throws ClassCastException.
        val gradientBackground = binding.gradientEffectView.background as GradientDrawable
        // The second stop is the same field color painted on the root, so the gradient ends in the
        // field's own color.
        gradientBackground.colors =
            intArrayOf(
                MNColor.transparent.get(this),
                model.fieldBackgroundColor.get(this)
            )

        binding.textToCopy.apply {
            text = model.textToCopy
            // Resolved with viewContext, while the gradient colors resolve against this component.
            setTextColor(model.textColor.get(viewContext))
        }

        binding.clipboardButton.apply {
            setText(model.copyButtonText)
            // A null icon skips setIcon, so the button keeps whatever icon it already has.
            model.copyButtonIcon?.let { setIcon(it) }
            setTextStyle(4391200)
            setColor(model.buttonColor)
        }
    }

    override fun onPopulateView() {
        // NOP
    }
}
