/*
 * Shows one welcome checklist suggestion in its own layout, and hands the checkbox part of that
 * layout to the checklist item base class. Once the layout is initialised, the click handler is
 * set on the model. Each populate then draws the title as HTML, struck through and faded as the
 * model says.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import app.consumers2.MixedActionConsumer
import com.syrino.android.R
import com.syrino.android.contexts.colorFor
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

/**
 * A suggestion of the welcome checklist; tapping it checks it off and opens its link.
 */
class SuggestionChecklistComponent private constructor(model: SuggestionChecklistModel)
    : ChecklistItemComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model) {

    /**
     * Binds the component_suggestion_checklist layout from rootView, and binding reads it through
     * this delegate.
     */
    private val bindingDelegate = AutoComponentViewBinding<ComponentSuggestionChecklistBinding>(this) {
        ComponentSuggestionChecklistBinding.bind(rootView)
    }
    val binding by bindingDelegate

    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int = R.layout.component_suggestion_checklist

    companion object {
        /**
         * The constructor is private, so every instance comes from here with a fresh model.
         */
        fun create() = SuggestionChecklistComponent(SuggestionChecklistModel())
    }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // Checks the item, then opens the suggestion (MixedActionConsumer's last case).
        val onClick = MixedActionConsumer(this, model, -1)
        // Taps reach the model's click handler, which passes the tapped value on to the consumer
        // built above.
        model.setOnClickHandler { onClick.accept(it) }
    }

    override fun onPopulateView() {
        super.onPopulateView()
        binding.itemTitle.apply {
            setTextAsHtml(model.title)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }
    }

    override fun onRenderLayout() {
        // The background drawable is painted white each time the layout is rendered.
        ColorPainter.paintColor(binding.root.background, colorFor(R.color.white))
    }
}
