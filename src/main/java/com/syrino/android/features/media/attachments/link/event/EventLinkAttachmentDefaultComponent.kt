/*
 * Shows the default layout of an event link attachment. Populating hands the embedded link view
 * and the model to EventLinkAttachmentBinder, and a tap on the root opens the event through the
 * model.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import attachments.EventLinkAttachmentBinder

class EventLinkAttachmentDefaultComponent
(
    model: EventLinkAttachmentModel
) : BaseComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model) {
    // Bound from rootView on first use, so it must be read only after the component's view exists.
    private val binding: ComponentEventLinkAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentEventLinkAttachmentBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int
        = R.layout.component_event_link_attachment

    override fun onPopulateView() {
        EventLinkAttachmentBinder.bind(binding.embeddedLinkView, model)
    }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener { model.openEvent() }
    }

    override fun onRenderLayout() {

    }
}
