/*
 * Full-size space link component. It inflates component_space_link_attachment and sends clicks on
 * the root to one DispatchAction built on this component. On each populate it lets
 * SpaceLinkAttachmentBinder fill the embedded default view from the model.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.actions4.DispatchAction
import app.spacelink.binding.SpaceLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceLinkAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentSpaceLinkAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_space_link_attachment

    override fun onInitializeLayout(view: View) {
        // Opens the space unless the model has its own click handler.
        val open = DispatchAction(this, 7)
        // The action is created once per layout initialisation and reused by every click.
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        // Runs on every populate, so the view reflects the model only as of the latest populate.
        SpaceLinkAttachmentBinder.bindAttachment(binding.embeddedLinkView, model)
    }

    override fun onRenderLayout() = Unit
}
