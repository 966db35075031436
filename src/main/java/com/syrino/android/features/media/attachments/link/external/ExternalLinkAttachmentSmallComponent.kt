/*
 * Renders an external link attachment in the compact layout. The composite picks this component
 * for small attachments that are not images. Populating only hands the model and the embedded view
 * to the binder, with no link or image switch. Tapping the root runs app.callbacks5.ActionFactory
 * with this component.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ExternalLinkAttachmentSmallComponent(
    model: ExternalLinkAttachmentModel,
) : BaseComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(model)
{
    val binding by AutoComponentViewBinding(this) { ComponentExternalLinkSmallAttachmentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_external_link_small_attachment

    override fun onRenderLayout() {}

    override fun onInitializeLayout(view: View)
    {
        binding.root.setOnClickListener { app.callbacks5.ActionFactory(this, 11).run() }
    }

    override fun onPopulateView()
    {
        linkattachment.binding.ExternalLinkAttachmentBinder.bind(binding.embeddedLinkView, model)
    }
}
