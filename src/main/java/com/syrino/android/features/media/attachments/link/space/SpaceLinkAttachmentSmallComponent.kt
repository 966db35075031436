/*
 * Compact space link component. It inflates component_space_link_small_attachment and sends clicks
 * on the root to one DispatchAction2 built on this component. On each populate it fills the
 * embedded small view through SpaceLinkAttachmentBinder, the same binder the default component
 * uses.
 */
package com.syrino.android.features.media.attachments.link.space

import android.view.View
import app.handlers.DispatchAction2
import app.spacelink.binding.SpaceLinkAttachmentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpaceLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel) :
    BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentSpaceLinkSmallAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_space_link_small_attachment

    override fun onInitializeLayout(view: View) {
        // Built once per layout initialisation and shared by every click on the root.
        val open = DispatchAction2(this, 5)
        binding.root.setOnClickListener { open.run() }
    }

    override fun onPopulateView() {
        // Uses the same binder call as the default component, so both views get identical data.
        SpaceLinkAttachmentBinder.bindAttachment(binding.embeddedLinkSmallView, model)
    }

    override fun onRenderLayout() = Unit
}
