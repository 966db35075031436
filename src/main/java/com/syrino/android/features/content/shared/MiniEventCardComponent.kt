/*
 * Shows a compact event card for a MiniEventCardModel that wraps an Event. onPopulateView fills
 * the date tile, the formatted start date and the title, and applies the model's alpha and
 * strikethrough to each of them. onRenderLayout paints the card background white. create wraps an
 * Event in a new model and builds the component from it.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.R
import com.syrino.android.data.models.Event
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class MiniEventCardComponent(model: MiniEventCardModel) : ChecklistItemComponent<MiniEventCardComponent, MiniEventCardModel>(model) {

    val b by AutoComponentViewBinding(this) { ComponentMiniEventCardBinding.bind(rootView) }

    override val checklistBinding: ComponentChecklistItemBinding
        get() = b.checkboxLayout

    override fun getLayoutResource(): Int
        = R.layout.component_mini_event_card

    override fun onPopulateView() {
        super.onPopulateView()
        val event = model

        b.dateTile.apply {
            // The date tile is filled from the event's own tile model.
            populateFromModel(event.getEvent().getDateTileModel(false))
            alpha = event.alphaFactor
        }

        b.eventDate.apply {
            // Short smart date of the start time, with the timezone only when shouldShowTimezone
            // is true; get(context) resolves it to text.
            text = event.getEvent().eventStart.formatSmartDateTimeShort(event.getEvent().shouldShowTimezone()).get(context)
            // The date color comes from the event, not from the card.
            setTextColor(event.getEvent().eventDateDisplayColor)
            toggleStrikethrough(event.shouldStrikethrough)
            alpha = event.alphaFactor
        }

        b.eventTitle.apply {
            // Any HTML in the title is stripped so plain text is shown.
            text = HtmlUtil.stripHtml(event.getEvent().title)
            toggleStrikethrough(event.shouldStrikethrough)
            alpha = event.alphaFactor
        }
    }

    override fun onRenderLayout() {
        // Unlike the preview card, the white background is painted on each render, on the inner
        // card view.
        ColorPainter.paintBackground(b.eventCard, R.color.white)
    }

    companion object {
        @JvmStatic
        fun create(event: Event):
            MiniEventCardComponent {
            // Builds a fresh model around the event and a component around that model.
            val model = MiniEventCardModel()
                .setEvent(event)
            return MiniEventCardComponent(model)
        }
    }
}
