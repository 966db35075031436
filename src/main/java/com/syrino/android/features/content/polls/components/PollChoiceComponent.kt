/*
 * Shows one editable poll choice. The binding is created lazily from the inflated root view.
 * onInitializeLayout wires the input once, and onPopulateView copies the model's choice text into
 * it. Each edit is passed to PollChoiceModel.signalTextChanged, so the model's handler decides
 * what a change means.
 */
package com.syrino.android.features.content.polls.components

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class PollChoiceComponent(
    model: PollChoiceModel
) : BaseComponent<PollChoiceComponent, PollChoiceModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentPollChoiceBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_poll_choice
    override fun onInitializeLayout(view: View) {
        binding.choiceInput.run {
            // Every text change is relayed to the model, but no text travels with the signal.
            addAfterTextChangedWatcher {
                model.signalTextChanged()
            }

            (background as? GradientDrawable)?.setStroke(
                ContextResolver.dimenFor(this@PollChoiceComponent, R.dimen.pixel_2dp),
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused)
                    ),
                    intArrayOf(
                        MNColor.grey_5.get(view),
                        Network.current().theme.buttonColor.get(view)
                    )
                )
            )
        }
    }
    override fun onPopulateView() {
        binding.choiceInput.run {
            // The length limit comes from app-wide config and is applied before the text is set.
            setMaxLength(AppConfig.maximumChoiceTextLength)
            setText(model.choice.text)
        }
    }
    override fun onRenderLayout() {}
}
