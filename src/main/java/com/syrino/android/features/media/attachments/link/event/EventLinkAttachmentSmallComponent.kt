/*
 * A list component that shows an event link attachment through the small embedded view. Its base
 * class inflates getLayoutResource, and viewBinding is resolved from rootView through
 * AutoComponentViewBinding. onPopulateView passes the component's model to
 * EventLinkAttachmentBinder.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import attachments.EventLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel) :
    BaseComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model) {

    private val viewBinding: ComponentEventLinkSmallAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentEventLinkSmallAttachmentBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        // A click anywhere on the root runs a SwitchAction created with this component and 7.
        viewBinding.root.setOnClickListener { app.dispatch5.SwitchAction(this, 7).run() }
    }

    override fun onPopulateView() {
        EventLinkAttachmentBinder.bind(viewBinding.embeddedLinkSmallView, model)
    }

    override fun onRenderLayout() = Unit

    override fun getLayoutResource(): Int = R.layout.component_event_link_small_attachment
}
