/*
 * Renders a TextGutterModel into the title_gutter_text layout. The binding is created when the
 * view attaches, and onPopulateView copies the model's text, colour, coachmark pulse and optional
 * icon onto the bound views.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class TextGutterItem(model: TextGutterModel) : BaseSubComponent<TextGutterItem, TextGutterModel>(model)
{
    override fun onRenderLayout() { }

    private val binding by AutoComponentViewBinding(this) {
        TitleGutterTextBinding.bind(rootView)
    }

    override fun onPopulateView() {
        // Text and colour are set only when the model's text is not blank, so a blank model leaves
        // whatever the title view last showed.
        if(model.hasText()) {
            binding.titleText.apply {
                setText(model.text)
                setTextColor(model.textColor)
            }
        }

        binding.textPulse.let {
            it.visible(model.showCoachmark)
            when(model.showCoachmark) {
                true -> it.start()
                else -> it.stop()
            }
        }

        binding.avatarIcon.apply {
            visible(model.iconImage != null)
            setImageResource(model.iconImage ?: 0)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.title_gutter_text
    }
}
