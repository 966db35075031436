/*
 * Full-size poll link component. It inflates component_poll_link_attachment and sends clicks
 * anywhere on the root to one ActionRunnable built on this component. On each populate it lets
 * PollLinkAttachmentBinder fill the embedded default view from the model.
 */
package com.syrino.android.features.media.attachments.link.poll

import android.view.View
import app.callbacks.wrappers.ActionRunnable
import app.media.poll.PollLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPollLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) :
    BaseComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentPollLinkAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_poll_link_attachment

    override fun onInitializeLayout(view: View) {
        // Opens the poll unless the model has its own click handler.
        val open = ActionRunnable(this, 6)
        // The runnable is created once per layout initialisation and reused by every click.
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        // The binder reads the model on every populate, so model changes show only after the next
        // populate.
        PollLinkAttachmentBinder.bind(binding.embeddedLinkView, model)
    }

    override fun onRenderLayout() = Unit
}
