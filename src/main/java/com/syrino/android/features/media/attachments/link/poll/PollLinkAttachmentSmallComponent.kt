/*
 * Compact poll link component. It inflates component_poll_link_small_attachment and sends clicks
 * on the root to one MultiAction built on this component. On each populate it has
 * PollLinkAttachmentBinder fill the embedded small view, the same binder the default component
 * uses.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import app.callbacks3.MultiAction
import app.media.poll.PollLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class PollLinkAttachmentSmallComponent(model: PollLinkAttachmentModel) :
    BaseComponent<PollLinkAttachmentSmallComponent, PollLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkSmallAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_poll_link_small_attachment

    override fun onInitializeLayout(view: View) {
        // Created once per layout initialisation and shared by every click on the root.
        val open = MultiAction(this, 9)
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        // Same binder as the default component, so the small view's setters receive the same data.
        PollLinkAttachmentBinder.bind(binding.embeddedLinkSmallView, model)
    }

    override fun onRenderLayout() = Unit
}
