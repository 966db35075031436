/*
 * Renders a ToggleGutterModel into the title_gutter_toggle layout. onRenderLayout sets the
 * optional background drawable, padding and tint on the root view. onInitializeLayout routes taps
 * on the toggle image to model.signalToggle, and onPopulateView shows the on or off drawable at
 * the model's size.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel) : BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model)
{
    override fun onRenderLayout() {
        rootView.apply {
            if (model.hasBackground) {
                setBackgroundResource(model.backgroundResId)
                alterAllPaddingRes(model.padding)
                model.apply {
                    // A transparent backgroundColor means no tint, so the drawable keeps its own
                    // colours; this return leaves only the apply block.
                    if (backgroundColor.sameColor(viewContext, MNColor.transparent)) return@apply

                    ColorPainter.paintBackground(this@ToggleGutterItem.rootView, backgroundColor)
                }
            } else {
                // Without a background resource, the root view's background is cleared so that an
                // earlier one does not persist.
                background = null
            }
        }
    }

    private val binding by AutoComponentViewBinding(this) {
        TitleGutterToggleBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        binding.toggleImage.setOnClickListener {
            model.signalToggle()
        }
    }

    override fun onPopulateView() {
        binding.toggleImage.apply {
            setImageResource(when (model.isToggleOn) {
                true -> model.toggleOnResId
                else -> model.toggleOffResId
            })

            setIconSize(model.size)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.title_gutter_toggle
    }
}
